package org.eldalia

/**
 * Thrown when random bytes could not be copied into the requested array.
 */
class SecRandomCopyException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
