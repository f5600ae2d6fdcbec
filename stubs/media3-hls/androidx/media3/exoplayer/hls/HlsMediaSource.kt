// Stand-in for androidx.media3:media3-exoplayer-hls, which no registry here serves. ExoPlayer's
// DefaultMediaSourceFactory loads this factory by name for .m3u8 items; without it, choosing a
// channel crashes. It hands the item to the progressive source: HLS playlists are not parsed here,
// and the player reports the stream as an error instead (decoding is the device's part).
package androidx.media3.exoplayer.hls

import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource

/**
 * Media3's HLS factory also has HLS-specific setters; this one has none.
 */
class HlsMediaSource private constructor() {
    class Factory(dataSourceFactory: DataSource.Factory) :
        MediaSource.Factory by ProgressiveMediaSource.Factory(dataSourceFactory)
}
