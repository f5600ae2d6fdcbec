/*
 * Checks which guide URL `HomeViewModel.load` refreshes from and then saves. A URL passed by the
 * caller comes first, the playlist header's URL second, and the URL saved in `EpgCacheRepository`
 * only when the playlist has none. Each test pairs a fresh session, binds it to a stub account and
 * polls the model until the guide loads.
 */
package ge.vtv.tv.ui.home

import android.os.Looper
import androidx.startup.InitializationProvider
import ge.vtv.tv.data.EpgCacheRepository
import ge.vtv.tv.data.TvAuthRepository
import ge.vtv.tv.portal
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cache = EpgCacheRepository(app)
    // The stub serves the same guide whatever the query: these tell the URLs apart.
    private val callerUrl = "https://tvservice.example/epg/guide.xml?caller"
    private val savedUrl = "https://tvservice.example/epg/guide.xml?saved"

    @Before
    fun startWorkManager() {
        // Initialises WorkManager through androidx.startup before each test, as the app does on
        // launch.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ge.vtv.tv.androidx-startup")
    }

    /** Loads [account]'s Home and waits until the guide has been refreshed (the cache starts empty). */
    private fun load(account: String, epgUrl: String? = null): HomeState {
        val session = runBlocking { TvAuthRepository(app).createSession() }
        portal("confirm", "code" to session.pairingCode, "account" to account)
        val model = HomeViewModel(app)
        model.load(session.deviceToken, "code", epgUrl)
        // Polls for up to 30 s until loading ends and a guide or an error is present. Each pass
        // idles the main looper so posted updates run, then sleeps so background I/O can progress.
        val deadline = System.nanoTime() + 30_000_000_000L
        while (model.state.value.let { it.loading || it.epg == null && it.error == null }) {
            check(System.nanoTime() < deadline) { "Home did not load: ${model.state.value}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        // Any error fails the test here, so each test's URL check only runs after a successful
        // load.
        assertEquals(null, model.state.value.error)
        return model.state.value
    }

    @Test
    fun callerUrlWinsOverThePlaylists() {
        load("demo", callerUrl)
        // The caller's URL is refreshed from and saved even though the demo playlist names its
        // own.
        assertEquals(callerUrl, cache.getSavedEpgUrl())
    }

    @Test
    fun playlistUrlWinsOverTheSavedOne() {
        cache.saveEpgUrl(savedUrl)
        load("demo")
        // The demo playlist's header URL replaces the previously saved one.
        assertEquals("https://tvservice.example/epg/guide.xml.gz", cache.getSavedEpgUrl())
    }

    @Test
    fun savedUrlServesAPlaylistWithoutOne() {
        cache.saveEpgUrl(savedUrl)
        // The basic playlist gives no guide URL, so the saved one is used, stays saved and yields
        // six channels.
        assertEquals(6, load("basic").epg!!.byChannel.size)
        assertEquals(savedUrl, cache.getSavedEpgUrl())
    }
}
