/*
 * Toggles video playback on click: state 2 pauses and any other state plays. In both cases the
 * controller is shown and the reverse-control event is logged.
 */
package app.callbacks

import android.view.View
import androidx.core.os.bundleOf
import app.analytics.Analytics
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

class VideoPlayPauseClickListener(private val activity: VideoCastActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val player = activity.player
        when (player.playbackState) {
            2 -> {
                // Pause goes straight to the inner player, while play goes through the wrapper's
                // play().
                player.player.pause()
            }
            else -> {
                player.play()

            }
        }
        activity.showController()
        Analytics.logEvent(bundleOf("receiver_status" to "play_pause"), "reverse_control_video")
    }
}
