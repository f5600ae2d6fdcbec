/*
 * Exercises the Home screen in the running app after pairing. It checks the channel rows with
 * their current programme, the account summary, category filtering and the error shown when the
 * backend refuses the playlist. Channel names are matched by their display text in playlist order.
 */
package ge.vtv.tv.ui.home

import ge.vtv.tv.epg.XmltvParser
import ge.vtv.tv.launchApp
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class HomeTest {
    /**
     * Display names in the demo playlist's order, which filtering must preserve.
     */
    private val channels = listOf("იმედი", "რუსთავი 2", "პირველი არხი", "Setanta Sports", "სილქ სპორტი", "კომედი არხი")

    @Test
    fun homeListsTheChannelsWithWhatIsOnNowAndTheAccount() {
        launchApp(television = true).use { app ->
            app.pair()
            val guide = URL("https://tvservice.example/epg/guide.xml").openStream().use { XmltvParser.parse(it) }
            val now = guide.nowPlaying("imedi.ge")!!
            val time = SimpleDateFormat("HH:mm", Locale.US)
            // Each row shows "HH:mm - HH:mm", two spaces, then the title. Waiting for it also
            // waits for the guide to load.
            app.waitForText("${time.format(Date(now.startUtcMillis))} - ${time.format(Date(now.stopUtcMillis))}  ${now.title}")
            val texts = app.texts()
            assertTrue(texts.toString(), texts.containsAll(channels))
            assertTrue(texts.toString(), texts.containsAll(listOf("სრული პაკეტი", "გადადი პრემიუმზე")))
            // Days left (23) and device count (3) match the demo account summary checked in
            // `AccountRepositoryTest`.
            assertTrue(texts.toString(), texts.any { it.contains("დარჩენილია 23 დღე") && it.contains("მოწყობილობები: 3") })
        }
    }

    @Test
    fun aCategoryNarrowsTheListAndAllShowsEveryChannelAgain() {
        launchApp().use { app ->
            app.pair()
            app.waitForText("Setanta Sports")
            app.click("სპორტი")
            app.waitForText("სილქ სპორტი")
            // A category keeps only its own channels, still in playlist order.
            assertEquals(listOf("Setanta Sports", "სილქ სპორტი"), app.texts().filter { it in channels })
            app.click("გასართობი არხები")
            app.waitForText("კომედი არხი")
            assertEquals(listOf("კომედი არხი"), app.texts().filter { it in channels })
            // `ALL_CHANNELS_CATEGORY` brings back all six channels in their original order.
            app.click(ALL_CHANNELS_CATEGORY)
            app.waitForText("იმედი")
            assertEquals(channels, app.texts().filter { it in channels })
        }
    }

    @Test
    fun aPlaylistThatTheBackendRefusesShowsTheError() {
        launchApp().use { app ->
            app.pair(account = "expired")
            app.waitForText("subscription expired")
            assertTrue(app.texts().none { it in channels })
        }
    }
}
