/*
 * playlistReady defaults to true only when streamShortCode is non-blank.
 */
package ge.vtv.tv.data

data class ActivatedSession(
    val deviceToken: String,
    val streamShortCode: String,
    val playlistReady: Boolean = streamShortCode.isNotBlank(),
)
