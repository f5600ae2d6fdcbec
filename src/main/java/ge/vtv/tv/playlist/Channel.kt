package ge.vtv.tv.playlist

/**
 * One live channel of a playlist. [tvgId] keys the channel in the XMLTV guide; [catchupSource] is
 * the archive URL template, null when the channel has none.
 */
data class Channel(
    val id: String,
    val name: String,
    val streamUrl: String,
    val logoUrl: String? = null,
    val group: String? = null,
    val tvgId: String? = null,
    val catchupDays: Int = 0,
    val catchupSource: String? = null,
) {
    /**
     * Catch-up depends only on catchupDays; catchupSource is not checked.
     */
    val hasCatchup: Boolean get() = catchupDays > 0
}
