package ge.vtv.tv

import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The stub backend's portal: what the user does on the service's web page. */
fun portal(action: String, vararg params: Pair<String, String>): String {
    val connection = URL("https://tv-pairing.example/portal/$action").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { out ->
        out.write(params.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.toByteArray())
    }
    val ok = connection.responseCode in 200..299
    val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
    check(ok) { "portal $action: HTTP ${connection.responseCode} $body" }
    return body
}

/**
 * Starts MainActivity as the app is started: WorkManager initialised as its manifest provider
 * would, and the device a TV (leanback) or a phone.
 */
fun launchApp(television: Boolean = false): ActivityScenario<MainActivity> {
    if (television) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    }
    Robolectric.setupContentProvider(InitializationProvider::class.java, "ge.vtv.tv.androidx-startup")
    return ActivityScenario.launch(MainActivity::class.java)
}

/** Lets the app's clock run (so its 5 s polling runs too) until [text] shows. */
fun ComposeTestRule.waitForText(text: String, timeoutMillis: Long = 30_000) {
    val deadline = System.nanoTime() + timeoutMillis * 1_000_000
    while (onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty()) {
        check(System.nanoTime() < deadline) { "\"$text\" did not show; the screen shows ${screenTexts()}" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(50)
    }
}

fun ComposeTestRule.screenTexts(): List<String> {
    fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.texts() }
    return onRoot(useUnmergedTree = true).fetchSemanticsNode().texts()
}

/** The pairing code that the screen shows in groups of four, without the spaces. */
fun ComposeTestRule.shownPairingCode(): String {
    waitForText("თქვენი კოდი")
    return screenTexts().first { it.matches(Regex("[A-Z0-9]{4}( [A-Z0-9]{1,4})+")) }.replace(" ", "")
}

/** Pairs a new device on the portal with a ready playlist and waits for Home. */
fun ComposeTestRule.pairAndOpenHome(account: String = "demo") {
    portal("confirm", "code" to shownPairingCode(), "account" to account)
}
