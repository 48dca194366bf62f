package app.video

import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.view.Surface
import app.receiver.session.ErrorInfo
import render.VideoRenderConfig
import java.util.concurrent.LinkedBlockingQueue

/**
 * Decodes the mirrored H.264/H.265 stream with MediaCodec straight into the Surface the mirror
 * page hands over. Frames wait in [queue] until both a format and a surface are known. Codec
 * set-up runs on [handler] (the codec thread), decoding on the thread of [VideoDecodeTask].
 */
class VideoDecoder {
    var source: VideoRenderConfig? = null
    val codecThread = HandlerThread("VideoDecoder").apply { start() }
    val handler = Handler(codecThread.looper)

    val codecLock = Any()
    var codec: MediaCodec? = null

    val lock = Any()
    val queue = LinkedBlockingQueue<VideoFrame>()

    @Volatile
    var stopped = false

    /** While set, decoded frames are dropped instead of shown. */
    @Volatile
    var silent = false

    /** Told about codec failures (VIDEO_DECODE_ERROR). */
    var listener: ((ErrorInfo) -> Any?)? = null

    var mime: String? = null
    var width = 0
    var height = 0
    var surface: Surface? = null

    /** (Re)builds the codec for the current format onto the current surface. */
    fun configure() {
        val mime = mime ?: return
        val surface = surface ?: return
        synchronized(codecLock) {
            if (stopped) return
            codec?.let {
                try {
                    it.stop()
                } catch (e: IllegalStateException) {
                }
                it.release()
            }
            codec = null
            var created: MediaCodec? = null
            try {
                created = MediaCodec.createDecoderByType(mime)
                created.configure(MediaFormat.createVideoFormat(mime, width, height), surface, null, 0)
                created.start()
                codec = created
            } catch (e: Exception) {
                Log.e("VideoDecoder", "configure $mime ${width}x$height failed", e)
                created?.release()
                listener?.invoke(ErrorInfo.VIDEO_DECODE_ERROR)
            }
        }
    }

    /**
     * Queues [frame] (if any) into the codec and shows every decoded frame that is ready. Returns
     * false if the frame could not be taken yet (no codec or no free input buffer).
     */
    fun decode(frame: VideoFrame?): Boolean {
        synchronized(codecLock) {
            val codec = codec ?: return false
            try {
                val data = frame?.data
                if (frame != null && data != null) {
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index < 0) return false
                    codec.getInputBuffer(index)!!.apply { clear(); put(data) }
                    codec.queueInputBuffer(index, 0, data.size, frame.pts * 1000, 0)
                }
                val info = MediaCodec.BufferInfo()
                var out = codec.dequeueOutputBuffer(info, 0)
                while (out != MediaCodec.INFO_TRY_AGAIN_LATER) {
                    if (out >= 0) codec.releaseOutputBuffer(out, !silent)
                    out = codec.dequeueOutputBuffer(info, 0)
                }
            } catch (e: IllegalStateException) {
                Log.e("VideoDecoder", "decode failed", e)
                listener?.invoke(ErrorInfo.VIDEO_DECODE_ERROR)
            }
            return true
        }
    }
}
