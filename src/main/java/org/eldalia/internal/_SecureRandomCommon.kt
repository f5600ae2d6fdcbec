package org.eldalia.internal

import org.eldalia.SecRandomCopyException
import org.eldalia.SecureRandom

/**
 * Shorthand for creating a [ByteArray] of [count] random bytes via [SecureRandom.nextBytesCopyTo]
 * */
@Suppress("NOTHING_TO_INLINE")
@Throws(IllegalArgumentException::class, SecRandomCopyException::class)
internal inline fun SecureRandom.commonNextBytesOf(count: Int): ByteArray {
    // Checked first because ByteArray(-1) would throw a different exception.
    require(count >= 0) { "count cannot be negative" }
    val bytes = ByteArray(count)
    // Zero count yields an empty array, which nextBytesCopyTo leaves untouched.
    nextBytesCopyTo(bytes)
    return bytes
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun ByteArray?.ifNotNullOrEmpty(block: ByteArray.() -> Unit) {
    if (this == null) return
    if (this.isEmpty()) return
    block()
}
