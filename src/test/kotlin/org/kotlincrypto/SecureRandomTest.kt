/*
 * Checks the byte helpers of SecureRandom: nextBytesOf gives exactly the count asked, zero
 * included, and refuses a negative count with IllegalArgumentException, while nextBytesCopyTo
 * takes null and empty arrays and fills a non-empty one.
 */
package org.kotlincrypto

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test

class SecureRandomTest {
    private val random = SecureRandom()

    @Test
    fun nextBytesOfGivesTheCountAsked() {
        val first = random.nextBytesOf(32)
        assertEquals(32, first.size)
        // Two equal 32-byte draws have a 2^-256 chance, so this does not fail by luck.
        assertFalse("two draws gave the same bytes", first.contentEquals(random.nextBytesOf(32)))
        assertEquals(0, random.nextBytesOf(0).size)
    }

    @Test
    fun negativeCountIsRefused() {
        val error = assertThrows(IllegalArgumentException::class.java) { random.nextBytesOf(-1) }
        assertEquals("count cannot be negative", error.message)
    }

    @Test
    fun nextBytesCopyToFillsOnlyANonEmptyArray() {
        random.nextBytesCopyTo(null)
        val empty = ByteArray(0)
        random.nextBytesCopyTo(empty)
        assertEquals(0, empty.size)
        val bytes = ByteArray(64)
        random.nextBytesCopyTo(bytes)
        assertFalse("the array was left zeroed", bytes.all { it == 0.toByte() })
    }
}
