package ge.vtv.tv.epg

/**
 * In-memory programme schedule for all channels, indexed by tvg-id, sorted by start time.
 * Queries scan one channel's list linearly.
 */
data class EpgGuide(val byChannel: Map<String, List<Programme>>) {

    /** Programme airing now on [channelId], or null if unknown. */
    fun nowPlaying(channelId: String, nowMillis: Long = System.currentTimeMillis()): Programme? =
        byChannel[channelId]?.firstOrNull { it.isLiveAt(nowMillis) }

    /** The first programme on [channelId] starting after [nowMillis], or null. */
    fun upNext(channelId: String, nowMillis: Long = System.currentTimeMillis()): Programme? =
        byChannel[channelId]?.firstOrNull { it.startUtcMillis > nowMillis }

    /** All programmes for [channelId], earliest first (may be empty). */
    fun programmes(channelId: String): List<Programme> = byChannel[channelId].orEmpty()
}
