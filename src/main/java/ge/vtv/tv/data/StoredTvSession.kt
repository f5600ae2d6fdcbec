/*
 * Pairs the device token with the stream short code.
 */
package ge.vtv.tv.data

data class StoredTvSession(
    val deviceToken: String,
    val streamShortCode: String
)
