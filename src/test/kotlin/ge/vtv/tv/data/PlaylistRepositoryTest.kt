/*
 * Covers three parts of `PlaylistRepository`. `httpGetText` rejects responses that are not an M3U
 * playlist. `loadPlaylist` fetches a paired device's channels and guide URL. `groupByCategory`
 * normalises group titles into ordered buckets.
 */
package ge.vtv.tv.data

import ge.vtv.tv.playlist.Channel
import ge.vtv.tv.portal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PlaylistRepositoryTest {
    private val repository = PlaylistRepository()

    @Test
    fun httpGetTextRefusesWhatIsNotAPlaylist() {
        // Returns the message of the `IllegalStateException` that `httpGetText` must throw for
        // `url`.
        fun refusal(url: String) =
            assertThrows(IllegalStateException::class.java) { repository.httpGetText(url) }.message
        assertEquals(
            """Playlist HTTP 404: {"error":"unknown device"}""",
            refusal("https://tvservice.example/api/tv/playlist?device_token=unknown"),
        )
        // 200, but JSON.
        assertEquals(
            """Playlist API error: {"user_info":{"auth":0}}""",
            refusal("https://xtream.example/player_api.php?username=demo&password=wrong"),
        )
        // The XML guide has a 200 status and is not JSON, but it contains no channel entries, so
        // the M3U check rejects it with its own message.
        assertEquals("M3U ფლეილისტში არხების ჩანაწერები ვერ მოიძებნა", refusal("https://tvservice.example/epg/guide.xml"))
    }

    @Test
    fun loadPlaylistOfAPairedDevice() = runBlocking {
        // The session is bound to the demo account before loading, otherwise the playlist request
        // has no account to serve.
        val session = TvAuthRepository(RuntimeEnvironment.getApplication()).createSession()
        portal("confirm", "code" to session.pairingCode, "account" to "demo")
        val playlist = repository.loadPlaylist(session.deviceToken, "unused")
        // Channel ids keep the playlist's order, and the guide URL comes from the playlist header.
        assertEquals(
            listOf("imedi.ge", "rustavi2.ge", "1tv.ge", "setanta.ge", "silk-sport.ge", "comedy.ge"),
            playlist.channels.map { it.id },
        )
        assertEquals("https://tvservice.example/epg/guide.xml.gz", playlist.epgUrl)
    }

    @Test
    fun groupByCategoryCleansNamesAndKeepsFirstSeenOrder() {
        fun channel(id: String, group: String?) = Channel(id, id, "https://tv.example/$id.m3u8", group = group)
        // Trace: "  Sport \t  HD " collapses to "Sport HD", so a and d share a bucket. "\"News\""
        // and " 'News' " lose their quotes and become News. A null, blank or quotes-only title
        // falls into the "სხვა" bucket. Keys follow first sight: Sport HD (a), "სხვა" (b), News
        // (c).
        val groups = repository.groupByCategory(
            listOf(
                channel("a", "  Sport \t  HD "),
                channel("b", null),
                channel("c", "\"News\""),
                channel("d", "Sport HD"),
                channel("e", "   "),
                channel("f", " 'News' "),
                channel("g", "\"\""),
            )
        )
        assertEquals(listOf("Sport HD", "სხვა", "News"), groups.keys.toList())
        assertEquals(listOf("a", "d", "b", "e", "g", "c", "f"), groups.values.flatten().map { it.id })
    }
}
