/*
 * Plays channels through the full app under Robolectric and checks the stream the player was given
 * and the programme texts beside it. Expected titles and times come from the same stub XMLTV guide
 * the app loads. `app.playing()` returns the current stream URL and whether playback is running.
 */
package ge.vtv.tv.player

import android.os.Looper
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.R
import ge.vtv.tv.epg.Programme
import ge.vtv.tv.epg.XmltvParser
import ge.vtv.tv.launchApp
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class PlayerTest {
    /**
     * Parses the stub guide directly, so expectations come from the exact data the app displays.
     */
    private fun programmes(channelId: String): List<Programme> =
        URL("https://tvservice.example/epg/guide.xml").openStream().use { XmltvParser.parse(it) }.programmes(channelId)

    @Test
    fun aChannelPlaysLiveWithWhatIsOnNowAndNextAndBackReturnsHome() {
        launchApp(television = true).use { app ->
            app.pair()
            app.waitForText("Setanta Sports")
            // `now` is taken before opening the channel; the live and next programmes are picked
            // relative to it.
            val now = System.currentTimeMillis()
            val schedule = programmes("setanta.ge")
            app.click("Setanta Sports")
            app.waitForText("LIVE")
            assertEquals("https://tvservice.example/live/setanta.ge.m3u8" to true, app.playing())
            val next = schedule.first { it.startUtcMillis > now }
            val texts = app.texts()
            // The text right after the channel name must be the title of the programme live at
            // `now`.
            assertEquals(texts.toString(), schedule.first { it.isLiveAt(now) }.title, texts[texts.indexOf("Setanta Sports") + 1])
            // The "next" line formats the start as HH:mm in the default time zone, followed by " ·
            // " and the title.
            val time = SimpleDateFormat("HH:mm", Locale.US).format(Date(next.startUtcMillis))
            assertTrue(texts.toString(), texts.contains("შემდეგი: $time · ${next.title}"))
            assertFalse(app.texts().contains("ამ არხზე არქივი მიუწვდომელია"))

            // Back leaves the player: Home is visible again and the LIVE badge is gone.
            app.back()
            app.waitForText("იმედი")
            assertFalse(app.texts().contains("LIVE"))
        }
    }

    @Test
    fun anEndedProgrammePlaysFromTheArchiveAndLiveReturnsToTheStream() {
        launchApp(television = true).use { app ->
            app.pair()
            app.waitForText("რუსთავი 2")
            // The latest programme that has already ended, so an archive URL exists for it.
            val ended = programmes("rustavi2.ge").last { it.stopUtcMillis < System.currentTimeMillis() }
            app.click("რუსთავი 2")
            app.waitForText("3 დღე არქივი")
            app.click(ended.title)
            app.waitForText("LIVE")
            // The expected archive URL embeds the programme start in epoch seconds.
            val archive = "https://tvservice.example/archive/rustavi2.ge/index-${ended.startUtcMillis / 1000}-3600.m3u8"
            assertEquals(archive to true, app.playing())
            // Tapping LIVE switches playback from the archive back to the live stream.
            app.click("LIVE")
            app.waitForText("LIVE")
            assertEquals("https://tvservice.example/live/rustavi2.ge.m3u8" to true, app.playing())
        }
    }

    @Test
    fun onATouchScreenTheControllersButtonsTakeTheirTaps() {
        launchApp().use { app ->
            app.pair("basic")
            app.waitForText("Setanta Sports")
            app.click("Setanta Sports")
            app.waitForText("LIVE")
            // Playback is paused through the player held by the media3 control view. The main
            // looper is then idled for 200 ms so the state is applied before it is checked.
            app.scenario.onActivity { it.requireViewById<PlayerControlView>(R.id.exo_controller).player!!.pause() }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            assertFalse(app.playing().second)
            // A tap on the play/pause button must reach the controller and resume playback.
            app.tap(R.id.exo_play_pause)
            assertTrue(app.playing().second)
        }
    }
}
