package ge.vtv.tv.epg

/**
 * One scheduled programme on a channel's EPG, in epoch milliseconds (UTC).
 */
data class Programme(
    val channelId: String,
    val title: String,
    val description: String? = null,
    val startUtcMillis: Long,
    val stopUtcMillis: Long,
) {
    /** True if [nowMillis] falls inside this programme's [start, stop) window. */
    fun isLiveAt(nowMillis: Long): Boolean = nowMillis in startUtcMillis until stopUtcMillis

    /** Elapsed fraction of the programme in [0f, 1f] at [nowMillis]. */
    fun progressAt(nowMillis: Long): Float {
        // Clamped to at least 1 ms so a zero-length or inverted programme can't divide by zero.
        val duration = (stopUtcMillis - startUtcMillis).coerceAtLeast(1)
        // Before start this gives 0 and after stop it gives 1. For example, 15 minutes into a
        // 60-minute show gives 0.25.
        return ((nowMillis - startUtcMillis).toFloat() / duration).coerceIn(0f, 1f)
    }
}
