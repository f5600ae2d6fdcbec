package ge.vtv.tv.host

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import ge.vtv.tv.launchApp
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The Android host for a run of the app: launches MainActivity in Robolectric, advances its clock
 * in step with real time for `vtv.seconds` seconds, prints the screen's texts whenever they change,
 * and saves the screen as a PNG (`vtv.png`). `vtv.profile=phone` starts it as a phone; the default
 * is a TV. Run by the README's start command, not by the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
class AppHost {
    @Test
    fun run() {
        // A value that is not a whole number makes toLong throw before anything launches.
        val seconds = System.getProperty("vtv.seconds", "60").toLong()
        val png = File(System.getProperty("vtv.png", "target/screen.png"))
        val phone = System.getProperty("vtv.profile", "tv") == "phone"
        // Set before launch so MainActivity starts with it. "+television" adds to the class's
        // w960dp-h540dp-land, while the phone string replaces it.
        RuntimeEnvironment.setQualifiers(if (phone) "w411dp-h891dp-port" else "+television")
        launchApp(television = !phone).use { app ->
            val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
            // The clock advances by the real time measured since the last step, not the nominal 50
            // ms sleep, so the app's timers keep pace with wall time.
            var last = System.nanoTime()
            var shown = emptyList<String>()
            while (System.nanoTime() < end) {
                Thread.sleep(50)
                val now = System.nanoTime()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
                last = now
                val texts = app.texts()
                if (texts != shown) {
                    shown = texts
                    // Elapsed seconds are the run length minus the time left. For 60 s with 59.5e9
                    // ns left, this prints 0.5.
                    println("[%6.1f s] %s".format((seconds * 1e9 - (end - now)) / 1e9, texts.joinToString(" | ")))
                }
            }

            app.scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The path is made absolute first, so a bare relative file name still has a parent
                // directory to create.
                png.absoluteFile.parentFile.mkdirs()
                png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("Saved the screen to ${png.absolutePath}")
        }
    }
}
