package ge.vtv.tv.epg

import ge.vtv.tv.playlist.Channel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Builds a non-live playback URL for catchup/timeshift. Two modes:
 *
 *  - **Source template** ([Channel.catchupSource] set): substitute placeholders with the
 *    programme's start/end epoch seconds and UTC date parts.
 *  - **Default** (no template): append `utc=<start>&lutc=<now>` to the channel's stream URL.
 *
 * Returns null when catchup isn't available for [channel] at [programme] (no catchup on the
 * channel, outside the archive window, or not started yet) so callers can fall back to live.
 */
object Catchup {

    fun urlFor(channel: Channel, programme: Programme, nowMillis: Long = System.currentTimeMillis()): String? {
        if (!channel.hasCatchup) return null
        // Only archived (already-started, within-window) programmes can be rewound to.
        val windowMillis = channel.catchupDays * 24L * 60L * 60L * 1000L
        // The window reaches back catchupDays whole days from now. For example, 7 days is
        // 604,800,000 ms, so a programme that started 8 days ago returns null.
        if (nowMillis - programme.startUtcMillis > windowMillis) return null
        // A programme that starts at or after now has nothing recorded yet, so the caller plays
        // live instead.
        if (programme.startUtcMillis >= nowMillis) return null

        val template = channel.catchupSource
        return if (template == null) buildDefault(channel, programme) else fillTemplate(template, programme)
    }

    private fun fillTemplate(template: String, p: Programme): String {
        val start = p.startUtcMillis / 1000
        val end = p.stopUtcMillis / 1000
        // Duration is in whole seconds, so a 90-minute programme gives 5400.
        val duration = (p.stopUtcMillis - p.startUtcMillis) / 1000
        // Each placeholder is swapped for every place it appears. The offset reads the clock
        // itself rather than using nowMillis, so it can differ slightly from the time urlFor
        // checked against.
        return template
            .replace("\${start}", start.toString())
            .replace("{utc}", start.toString())
            .replace("\${timestamp}", start.toString())
            .replace("\${end}", end.toString())
            .replace("{utcend}", end.toString())
            .replace("\${duration}", duration.toString())
            .replace("{duration}", duration.toString())
            .replace("\${offset}", ((System.currentTimeMillis() - p.startUtcMillis) / 1000).toString())
            .replace("\${Y}", fmt(p.startUtcMillis, "yyyy"))
            .replace("\${m}", fmt(p.startUtcMillis, "MM"))
            .replace("\${d}", fmt(p.startUtcMillis, "dd"))
            .replace("\${H}", fmt(p.startUtcMillis, "HH"))
            .replace("\${M}", fmt(p.startUtcMillis, "mm"))
            .replace("\${S}", fmt(p.startUtcMillis, "ss"))
    }

    private fun buildDefault(channel: Channel, p: Programme): String {
        // The params go after "&" when the stream URL already has a query string, so existing
        // parameters stay in place.
        val sep = if (channel.streamUrl.contains("?")) "&" else "?"
        val start = p.startUtcMillis / 1000
        val now = System.currentTimeMillis() / 1000
        return "${channel.streamUrl}${sep}utc=$start&lutc=$now"
    }

    /**
     * The formatter is fixed to UTC and Locale.US, so date parts don't depend on the device's zone
     * or digits.
     */
    private fun fmt(millis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(Date(millis))
}
