/*
 * Links the custom SeekBar to video playback: dragging shows a popup with the target time and
 * keeps the controller up, and releasing seeks and logs the direction.
 */
package app.callbacks

import android.view.View

import androidx.core.os.bundleOf

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SeekBar

import formatting.TimeFormatter

class SeekBarListener(
    private val activity: VideoCastActivity,
) : SeekBar.ProgressListener {
    override fun onProgressChanged(progress: Double) {
        // progress is a fraction of duration, e.g. 0.25 of 200000 formats 50000.
        activity.binding.tvProgressPop.text =
            TimeFormatter.format(((progress * activity.duration).toLong()))
        activity.binding.tvDurationPop.text = TimeFormatter.format((activity.duration))

        activity.binding.clProgressPop.visibility = View.VISIBLE

        activity.showController()
    }

    override fun onProgressChangeEnd(progress: Double  ) {
        val positionBefore = activity.player.getPosition()
        // The seek uses the player's own duration, not the activity.duration the popup used.
        activity.player.seekTo((activity.player.getDuration() * progress).toLong())
        activity.binding.clProgressPop.visibility = View.GONE
        val positionAfter = activity.player.getPosition()
        // An unchanged position, as after a seek to the same spot, is logged as fast_rewind.
        if (positionAfter > positionBefore) {
            AnalyticsLogger.logEvent("reverse_control_video", bundleOf("receiver_status" to "fast_forward"))
        } else {
            AnalyticsLogger.logEvent("reverse_control_video", bundleOf("receiver_status" to "fast_rewind"))
        }
    }
}
