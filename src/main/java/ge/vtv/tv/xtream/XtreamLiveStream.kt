/*
 * Immutable record of one live stream, where icon, category and EPG channel may be null.
 */
package ge.vtv.tv.xtream

data class XtreamLiveStream(
    val streamId: Int,
    val name: String,
    val icon: String?,
    val categoryId: String?,
    val epgChannelId: String?,
    val tvArchive: Boolean,
    val tvArchiveDuration: Int,
)
