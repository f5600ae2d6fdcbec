/*
 * Immutable value holding a device token, pairing code and expiry string.
 */
package ge.vtv.tv.data

data class PairingSession(
    val deviceToken: String,
    val pairingCode: String,
    val expiresAt: String,
)
