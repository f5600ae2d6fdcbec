/*
 * Checks XtreamClient against a server at xtream.example that accepts demo/secret: logging in and
 * being refused, the category and live-stream lists, the live and timeshift URLs built from the
 * credentials, and turning a stream into a playlist Channel. Suspend calls run inside runBlocking.
 * The catch-up test sets the default time zone and restores it in finally, because the timeshift
 * start is written in that zone.
 */
package ge.vtv.tv.xtream

import ge.vtv.tv.playlist.Channel
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class XtreamClientTest {
    /**
     * The base URL keeps a trailing slash here, yet the URLs expected below show no doubled slash,
     * so the client trims it.
     */
    private val client = XtreamClient(XtreamCredentials("https://xtream.example/", "demo", "secret"))
    private val wrongPassword = XtreamClient(XtreamCredentials("https://xtream.example", "demo", "wrong"))

    @Test
    fun authenticateAndTheRefusedCalls() = runBlocking {
        assertTrue(client.authenticate())
        assertFalse(wrongPassword.authenticate())
        // A refused login gives false, but a refused data call throws IllegalStateException naming
        // the HTTP status; assertThrows takes a plain lambda, hence the inner runBlocking.
        val refused = assertThrows(IllegalStateException::class.java) { runBlocking { wrongPassword.getCategories() } }
        assertEquals("Xtream HTTP 401", refused.message)
    }

    @Test
    fun categoriesAndStreams() = runBlocking {
        assertEquals(
            listOf(XtreamCategory("1", "საინფორმაციო"), XtreamCategory("2", "სპორტი"), XtreamCategory("3", "გასართობი არხები")),
            client.getCategories(),
        )
        val all = client.getLiveStreams()
        assertEquals((1..6).toList(), all.map { it.streamId })
        assertEquals(
            XtreamLiveStream(2, "რუსთავი 2", "https://tvservice.example/logos/rustavi2.ge.png", "1", "rustavi2.ge", true, 3),
            all[1],
        )
        assertEquals(listOf("Setanta Sports", "სილქ სპორტი"), client.getLiveStreams("2").map { it.name })
    }

    @Test
    fun liveAndCatchupUrls() {
        assertEquals("https://xtream.example/live/demo/secret/4.m3u8", client.liveUrl(4))
        assertEquals("https://xtream.example/live/demo/secret/4.ts", client.liveUrl(4, "ts"))
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tbilisi"))
        try {
            // 2026-05-20 09:00 UTC is 13:00 in Tbilisi (+04:00).
            assertEquals(
                "https://xtream.example/streaming/timeshift.php?username=demo&password=secret" +
                    "&stream=2&start=2026-05-20:13-00&duration=90",
                client.catchupUrl(2, 1_779_267_600_000L, 90),
            )
            // The space in the user becomes + and the & in the password %26, form-style encoding,
            // so the query keeps its shape.
            val encoded = XtreamClient(XtreamCredentials("https://xtream.example", "a b", "p&ss"))
            assertEquals(
                "https://xtream.example/streaming/timeshift.php?username=a+b&password=p%26ss" +
                    "&stream=2&start=2026-05-20:13-00&duration=90",
                encoded.catchupUrl(2, 1_779_267_600_000L, 90),
            )
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun toChannelKeepsTheArchiveDaysOnlyWithAnArchive() = runBlocking {
        val rustavi = client.getLiveStreams("1").first { it.streamId == 2 }
        assertEquals(
            Channel(
                "2", "რუსთავი 2", "https://xtream.example/live/demo/secret/2.m3u8",
                "https://tvservice.example/logos/rustavi2.ge.png", "1", "rustavi2.ge", 3,
            ),
            client.toChannel(rustavi),
        )
        // With tvArchive false the stream's archive days, 3 here, are dropped: catchupDays becomes
        // 0 and hasCatchup false.
        val noArchive = client.toChannel(rustavi.copy(tvArchive = false))
        assertEquals(0, noArchive.catchupDays)
        assertFalse(noArchive.hasCatchup)
    }
}
