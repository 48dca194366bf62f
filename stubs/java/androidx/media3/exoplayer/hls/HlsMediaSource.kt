// Stand-in for media3's HlsMediaSource (the media3-exoplayer-hls module is not served): hands the item on to DefaultMediaSourceFactory as a plain stream.
package androidx.media3.exoplayer.hls

import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy

class HlsMediaSource private constructor() {

    /**
     * DefaultMediaSourceFactory finds this class by name for HLS items, so the item is handed on
     * with an explicit non-HLS MIME type (no loop back here): it loads as a progressive stream,
     * and a real playlist ends in a player error.
     */
    class Factory(dataSourceFactory: DataSource.Factory) : MediaSource.Factory {
        private val delegate = DefaultMediaSourceFactory(dataSourceFactory)

        override fun setDrmSessionManagerProvider(provider: DrmSessionManagerProvider): Factory {
            delegate.setDrmSessionManagerProvider(provider)
            return this
        }

        override fun setLoadErrorHandlingPolicy(policy: LoadErrorHandlingPolicy): Factory {
            delegate.setLoadErrorHandlingPolicy(policy)
            return this
        }

        override fun getSupportedTypes(): IntArray = intArrayOf(C.CONTENT_TYPE_HLS)

        override fun createMediaSource(mediaItem: MediaItem): MediaSource =
            delegate.createMediaSource(mediaItem.buildUpon().setMimeType(MimeTypes.VIDEO_UNKNOWN).build())
    }
}
