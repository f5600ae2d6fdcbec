/*
 * Drives the whole app under Robolectric through TV pairing against a stub backend. `launchApp`
 * starts the app, and `portal(...)` plays the web portal: it confirms a code, marks the playlist
 * ready or ends a session. The app's private session prefs are read directly to see whether a
 * `device_token` was stored. Most tests run at a TV-sized screen qualifier, and the phone test
 * overrides it with its own qualifier.
 */
package ge.vtv.tv.auth

import android.content.Context
import android.content.Intent
import androidx.compose.ui.graphics.toPixelMap
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import ge.vtv.tv.launchApp
import ge.vtv.tv.portal
import ge.vtv.tv.stubPost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class PairingTest {
    /**
     * A getter, so each use reads the prefs file the app itself writes, letting tests check
     * whether pairing stored or cleared `device_token`.
     */
    private val session get() =
        RuntimeEnvironment.getApplication().getSharedPreferences("vtv_tv_session", Context.MODE_PRIVATE)

    @Test
    fun aNewTvShowsItsCodeInGroupsOfFourAndAScannableQrCode() {
        launchApp(television = true).use { app ->
            val code = app.shownPairingCode()
            assertEquals(8, code.length)
            // The eight-character code must be shown as two groups of four joined by one space:
            // for example "ABCD1234" is shown as "ABCD 1234".
            assertTrue(app.texts().contains("${code.take(4)} ${code.drop(4)}"))
            assertTrue(app.contentDescriptions().contains("Pairing QR"))
            // At the TV layout the browser button must be absent; the phone test below checks that
            // it appears and works.
            assertFalse(app.texts().contains("Open activation in browser"))

            val address = "https://tv-pairing.example/pair?code=$code"
            // Round trip: the generated QR image is turned into a pixel buffer and decoded with
            // ZXing. The decoded text must equal the pairing address, which proves the code can be
            // scanned, not merely drawn.
            val qr = QrCodeGenerator.generate(address).toPixelMap()
            val source = RGBLuminanceSource(qr.width, qr.height, qr.buffer)
            assertEquals(address, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        }
    }

    @Test
    fun confirmingBeforeThePlaylistIsReadyShowsTheConnectedMessageThenHome() {
        launchApp(television = true).use { app ->
            val code = app.shownPairingCode()
            // With ready=false the backend confirms the code before the playlist exists, so the
            // app shows the connected message but must not store a token yet.
            portal("confirm", "code" to code, "ready" to "false")
            app.waitForText("მოწყობილობა დაკავშირებულია")
            assertNull(session.getString("device_token", null))
            // Only after the portal signals readiness does the app reach Home (a channel name
            // appears) and persist a 64-character token.
            portal("ready", "code" to code)
            app.waitForText("Setanta Sports")
            assertEquals(64, session.getString("device_token", null)?.length)
        }
    }

    @Test
    fun aStoredSessionIsResumedWhileTheBackendConfirmsIt() {
        launchApp().use { app ->
            app.pair()
            app.waitForText("Setanta Sports")
        }
        // The token is kept so the backend session can be ended by hand further down.
        val token = session.getString("device_token", null)!!

        // A second launch with the stored token goes straight to Home, and the pairing-code prompt
        // never appears.
        launchApp().use { app ->
            app.waitForText("Setanta Sports")
            assertFalse(app.texts().contains("თქვენი კოდი"))
        }

        // Once the backend ends the session, the next launch has to drop the stored token and show
        // a fresh pairing code.
        portal("end", "device_token" to token)
        launchApp().use { app ->
            app.shownPairingCode()
            assertNull(session.getString("device_token", null))
        }
    }

    @Test
    fun aFailingBackendShowsTheErrorAndRetryStartsPairingAgain() {
        // The stub outage is armed with requests=1, so the first pairing call fails and shows the
        // error. The retry then gets a normal answer and shows an eight-character code.
        stubPost("stub/outage", "requests" to "1")
        launchApp().use { app ->
            app.waitForText("შეცდომა")
            app.click("თავიდან")
            assertEquals(8, app.shownPairingCode().length)
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun onAPhoneTheActivationAddressOpensInTheBrowser() {
        // At a phone width the browser button sends an ACTION_VIEW intent for the pairing address.
        // Robolectric records it as the next started activity instead of opening a browser.
        launchApp().use { app ->
            val code = app.shownPairingCode()
            app.click("Open activation in browser")
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("https://tv-pairing.example/pair?code=$code", intent.dataString)
        }
    }
}
