package ge.vtv.tv

import android.content.pm.PackageManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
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
fun portal(action: String, vararg params: Pair<String, String>): String = stubPost("portal/$action", *params)

/**
 * Parameters are sent form-encoded. Only values are URL-encoded; keys go as written.
 */
fun stubPost(path: String, vararg params: Pair<String, String>): String {
    val connection = URL("https://tv-pairing.example/$path").openConnection() as HttpURLConnection
    connection.requestMethod = "POST"
    connection.doOutput = true
    connection.outputStream.use { out ->
        out.write(params.joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, "UTF-8")}" }.toByteArray())
    }
    // Any status outside 2xx fails with the status and body in the message.
    val ok = connection.responseCode in 200..299
    // The error stream can be null, which gives an empty body.
    val body = (if (ok) connection.inputStream else connection.errorStream)?.bufferedReader()?.readText().orEmpty()
    check(ok) { "$path: HTTP ${connection.responseCode} $body" }
    return body
}

/**
 * Starts MainActivity as the app is started: WorkManager initialised as its manifest provider
 * would, and the device a TV (leanback) or a phone.
 */
fun launchApp(television: Boolean = false): AppScreen {
    // The factory keeps the first Application that it was given; each test has a new one.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }
        .set(null, null)
    // Set before the activity starts, so the app sees a TV from its first check.
    if (television) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(PackageManager.FEATURE_LEANBACK, true)
    }
    // The authority must match the manifest's InitializationProvider, so that initialisers run
    // before the activity is created.
    Robolectric.setupContentProvider(InitializationProvider::class.java, "ge.vtv.tv.androidx-startup")
    return AppScreen(ActivityScenario.launch(MainActivity::class.java))
}

/** What the launched app shows, read from its Compose semantics, and the user's actions on it. */
class AppScreen(val scenario: ActivityScenario<MainActivity>) : AutoCloseable {
    /**
     * The block runs on the main thread, and its exception is rethrown here in the caller.
     * onActivity runs synchronously, so result is always set.
     */
    private fun <T> onActivity(block: (MainActivity) -> T): T {
        var result: Result<T>? = null
        scenario.onActivity { result = runCatching { block(it) } }
        return result!!.getOrThrow()
    }

    private fun root(): SemanticsNode = onActivity {
        // The unmerged tree keeps each Text as its own node.
        it.window.decorView.find<ViewRootForTest>()!!.semanticsOwner.unmergedRootSemanticsNode
    }

    /**
     * Depth-first, with each parent before its children, so texts come in tree order.
     */
    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    fun texts(): List<String> = root().all().flatMap { it.texts() }

    fun contentDescriptions(): List<String> =
        root().all().flatMap { config -> config.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    /** Lets the app's clock run (so its 5 s polling runs too) until [text] shows. */
    fun waitForText(text: String, timeoutMillis: Long = 30_000) {
        // The deadline is real time. Each round advances the app's clock by 200 ms against 50 ms
        // of sleep.
        val deadline = System.nanoTime() + timeoutMillis * 1_000_000
        while (texts().none { it.contains(text) }) {
            check(System.nanoTime() < deadline) { "\"$text\" did not show; the screen shows ${texts()}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
    }

    /** Clicks what shows [text]. */
    fun click(text: String) {
        // Matches the first node, in tree order, whose texts include [text] exactly.
        var node: SemanticsNode? = root().all().firstOrNull { text in it.texts() }
            ?: error("\"$text\" is not on the screen: ${texts()}")
        // Text nodes are often inside the clickable element, so the search climbs to the nearest
        // ancestor that has a click action.
        while (node != null && SemanticsActions.OnClick !in node.config) node = node.parent
        onActivity { node!!.config[SemanticsActions.OnClick].action!!() }
        // Lets the click's effects run before returning.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** Taps the middle of the view [id] as a finger on a touch screen would. */
    @OptIn(ExperimentalComposeUiApi::class)
    fun tap(id: Int) {
        onActivity { activity ->
            activity.window.decorView.find<ViewRootForTest>()!!.measureAndLayoutForTest()
            val view = activity.requireViewById<View>(id)
            val at = IntArray(2).also(view::getLocationInWindow)
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                // x and y are window coordinates of the centre. A view at (100, 40) sized 200 by
                // 60 is tapped at (200, 70).
                val event = MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
                activity.window.decorView.dispatchTouchEvent(event)
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    fun back() {
        // Goes through the dispatcher, so registered back callbacks handle it as a Back press
        // would.
        onActivity { it.onBackPressedDispatcher.onBackPressed() }
    }

    /** The pairing code that the screen shows in groups of four, without the spaces. */
    fun shownPairingCode(): String {
        waitForText("თქვენი კოდი")
        // Four characters, then groups of one to four. "AB12 CD34" gives "AB12CD34".
        return texts().first { it.matches(Regex("[A-Z0-9]{4}( [A-Z0-9]{1,4})+")) }.replace(" ", "")
    }

    /** Confirms the shown code on the portal for [account], with its playlist ready. */
    fun pair(account: String = "demo") {
        portal("confirm", "code" to shownPairingCode(), "account" to account)
    }

    /** The player's current item and whether it is set to play. */
    fun playing(): Pair<String?, Boolean> = onActivity {
        val player = it.window.decorView.find<PlayerView>()?.player
        // No player or no item gives a null URI. No player gives false.
        player?.currentMediaItem?.localConfiguration?.uri?.toString() to (player?.playWhenReady == true)
    }

    override fun close() = scenario.close()
}

/**
 * Returns the first view in depth-first order that is a T.
 */
private inline fun <reified T> View.find(): T? = views().firstNotNullOfOrNull { it as? T }

/**
 * Lazy, so find stops at the first match instead of walking the whole tree.
 */
private fun View.views(): Sequence<View> = sequenceOf(this) +
    ((this as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { group.getChildAt(it).views() } }
        ?: emptySequence())
