package org.eldalia

import org.eldalia.internal.commonNextBytesOf
import org.eldalia.internal.ifNotNullOrEmpty

/**
 * Subclass of java.security.SecureRandom, so it works wherever the platform class is expected.
 */
class SecureRandom : java.security.SecureRandom() {

    /**
     * Shorthand for creating a [ByteArray] of [count] random bytes via [nextBytes]
     *
     * @param [count] The amount of bytes to generate
     *
     * @return New [ByteArray] of [count] random bytes
     *
     * @throws [IllegalArgumentException] if [count] is negative
     * */
    @Throws(IllegalArgumentException::class)
    fun nextBytesOf(count: Int): ByteArray = commonNextBytesOf(count)

    /**
     * Shorthand for the safest way to call [nextBytes]
     *
     * Does nothing if [bytes] is null, which also
     * prevents calling [nextBytes] with an empty [bytes] array.
     * */
    fun nextBytesCopyTo(bytes: ByteArray?) {
        // Calls super.nextBytes to fill the array in place; null or empty arrays never reach it.
        bytes.ifNotNullOrEmpty { super.nextBytes(this) }
    }
}
