package app.callbacks

import android.graphics.BitmapFactory
import android.view.View

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

/**
 * Kind 0 shows ByteArray cover art on an AudioPlayActivity.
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
                // An empty payload leaves lastActionMillis, the pending timeout and the shown cover
                // untouched.
                if (data.size == 0) return
                activity.lastActionMillis = System.currentTimeMillis()
                activity.handler.removeCallbacks(activity.actionRunnable)
                // Repeated identical art skips the bitmap decode, but still refreshes lastActionMillis.
                if (!data.contentEquals(activity.cachedCover)) {
                    val bmp = BitmapFactory.decodeByteArray(data, 0, data.size)
                    activity.binding.ivAudioCover.setImageBitmap(bmp)
                    activity.binding.ivAudioCover.visibility = View.VISIBLE
                }
                activity.cachedCover = data
            }
        }
    }
}
