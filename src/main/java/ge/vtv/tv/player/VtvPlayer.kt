/*
 * Wraps a single ExoPlayer. play replaces the current item with the given URL and prepares it.
 * pause and resume toggle playback on that item, and release frees the player for good.
 */
package ge.vtv.tv.player

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

/** The media3 ExoPlayer behind PlayerScreen. */
class VtvPlayer(context: Context) {
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context).build()

    fun play(url: String) {
        exoPlayer.setMediaItem(MediaItem.fromUri(url))
        exoPlayer.prepare()
        // Setting playWhenReady makes playback start by itself once preparation has buffered
        // enough, with no call to resume.
        exoPlayer.playWhenReady = true
    }

    fun pause() {
        exoPlayer.pause()
    }

    fun resume() {
        exoPlayer.play()
    }

    fun release() {
        exoPlayer.release()
    }
}
