package app.callbacks

import android.graphics.BitmapFactory
import android.view.View

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

import decoder.DecoderStats
import video.VideoEventDispatcher

/**
 * Kind 0 shows ByteArray cover art on an AudioPlayActivity; any other kind passes DecoderStats to
 * a VideoEventDispatcher.
 */
class ArtworkTask(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as AudioPlayActivity
                val data = payload as ByteArray
                // An empty payload leaves coverTime, the pending timeout and the shown cover
                // untouched.
                if (data.size == 0) return
                activity.coverTime = System.currentTimeMillis()
                activity.handler.removeCallbacks(activity.coverTimeout)
                // Repeated identical art skips the bitmap decode, but still refreshes coverTime.
                if (!data.contentEquals(activity.lastCover)) {
                    val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
                    activity.binding.ivAudioCover.setImageBitmap(bmp)
                    activity.binding.ivAudioCover.visibility = View.VISIBLE
                }
                activity.lastCover = data
            }
            else -> {
                val dispatcher = owner as VideoEventDispatcher
                val counters = payload as DecoderStats
                // waits for pending counter updates before they are reported
                synchronized(counters) {}
                dispatcher.listener.`this$0`.r.X(counters)
            }
        }
    }
}
