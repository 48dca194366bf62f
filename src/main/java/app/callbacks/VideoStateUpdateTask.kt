/*
 * Stores the reported position and duration on the activity, refreshes labels and seek bar from
 * the player, and sends state name, rate, position and duration to AirplayController.
 */
package app.callbacks

import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

import formatting.TimeFormatter

class VideoStateUpdateTask(
    private val activity: VideoCastActivity,
    private val position: Long,
    private val duration: Long,
) : Runnable {
    override fun run() {
        activity.lastPosition = position
        activity.duration = duration

        val stateName = activity.stateName(activity.videoState)

        // States 1 and 2 report rate 1.0; every other state reports 0.0.
        val rate = if (activity.videoState == 1 || activity.videoState == 2) 1.0 else 0.0

        activity.binding.tvProgress.text = TimeFormatter.format(activity.player.getPosition())
        activity.binding.tvDuration.text = TimeFormatter.format(activity.duration)
        // The player's position over the reported duration, e.g. 30000 of 120000 gives 0.25.
        activity.binding.seekBar.setProgress(
            activity.player.getPosition().toDouble().div(activity.duration))

        AirplayController.updatePlayState(
            activity.sessionId,
            rate,
            stateName,
            position,
            duration
        )
    }
}
