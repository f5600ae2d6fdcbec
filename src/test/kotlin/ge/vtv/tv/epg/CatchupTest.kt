/*
 * Checks `Catchup.urlFor`, which builds an archive URL for a programme that has already started,
 * or returns null. It returns null when the channel has no catchup days, when the programme is
 * outside the window or when it has not started yet. It otherwise fills a channel's template or
 * appends utc/lutc query parameters to the live stream URL.
 */
package ge.vtv.tv.epg

import ge.vtv.tv.playlist.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class CatchupTest {
    /**
     * Captured once, so `ended` and the `now` passed to `urlFor` share the same reference time.
     */
    private val now = System.currentTimeMillis()
    private val hour = 3_600_000L
    private val channel = Channel("c", "Channel", "https://tv.example/live/c.m3u8", catchupDays = 7)
    // 2026-05-20 09:00:00 UTC, 90 minutes long.
    private val fixed = Programme("c", "Show", startUtcMillis = 1_779_267_600_000L, stopUtcMillis = 1_779_273_000_000L)
    /**
     * Started two hours ago and ended one hour ago: inside the seven-day window.
     */
    private val ended = Programme("c", "Earlier", startUtcMillis = now - 2 * hour, stopUtcMillis = now - hour)

    @Test
    fun noUrlWithoutCatchupOutsideTheWindowOrBeforeTheStart() {
        assertNull(Catchup.urlFor(channel.copy(catchupDays = 0), ended, now))
        val eightDaysAgo = now - 8 * 24 * hour
        // Eight days back is past the channel's seven-day catchup window.
        assertNull(Catchup.urlFor(channel, ended.copy(startUtcMillis = eightDaysAgo, stopUtcMillis = eightDaysAgo + hour), now))
        // A programme starting now, or later, cannot be played from the archive yet.
        assertNull(Catchup.urlFor(channel, ended.copy(startUtcMillis = now, stopUtcMillis = now + hour), now))
        assertNull(Catchup.urlFor(channel, ended.copy(startUtcMillis = now + hour, stopUtcMillis = now + 2 * hour), now))
    }

    @Test
    fun templatePlaceholdersAreFilled() {
        // Mixes `${name}` and `{name}` placeholders to show that both forms are replaced.
        val template = "https://tv.example/a?s=\${start}&u={utc}&t=\${timestamp}&e=\${end}&ue={utcend}" +
            "&d=\${duration}&d2={duration}&at=\${Y}-\${m}-\${d}T\${H}:\${M}:\${S}"
        // Trace: a start of 1_779_267_600_000 ms gives 1779267600 s and the stop gives 1779273000
        // s, so the duration is 5400 s. The date fields come out in UTC as 2026-05-20T09:00:00.
        // The call's time is an hour after the stop.
        val url = Catchup.urlFor(channel.copy(catchupSource = template), fixed, fixed.stopUtcMillis + hour)
        assertEquals(
            "https://tv.example/a?s=1779267600&u=1779267600&t=1779267600&e=1779273000&ue=1779273000" +
                "&d=5400&d2=5400&at=2026-05-20T09:00:00",
            url,
        )
        // `${offset}` is the seconds from the programme start to the current time: about 7200 for
        // `ended`, with slack for clock ticks.
        val offset = Catchup.urlFor(channel.copy(catchupSource = "\${offset}"), ended, now)!!.toLong()
        assertTrue("offset $offset", offset in 7_199L..7_260L)
    }

    @Test
    fun defaultUrlAppendsStartAndNow() {
        // Without a template the live URL gets `utc` (start seconds) and `lutc` (current seconds).
        // `lutc` is read from the clock at call time, hence the range check.
        val start = ended.startUtcMillis / 1000
        val url = Catchup.urlFor(channel, ended, now)!!
        assertTrue(url, url.startsWith("https://tv.example/live/c.m3u8?utc=$start&lutc="))
        val lutc = url.substringAfter("lutc=").toLong()
        assertTrue("lutc $lutc", lutc in now / 1000 - 1..System.currentTimeMillis() / 1000 + 1)
        // When the stream URL already has a query, the parameters are joined with "&" instead of
        // "?".
        val withQuery = Catchup.urlFor(channel.copy(streamUrl = "https://tv.example/live?id=c"), ended, now)!!
        assertTrue(withQuery, withQuery.startsWith("https://tv.example/live?id=c&utc=$start&lutc="))
    }
}
