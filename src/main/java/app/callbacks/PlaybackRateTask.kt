package app.callbacks

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

import settings.PlayerSettings

class PlaybackRateTask(
    private val activity: VideoCastActivity,
    private val rate: Double,
) : Runnable {
    override fun run() {
        val player = activity.player
        val state = player.playbackState
        // PreviewPlayer's state 2 is playing and 3 is paused. Rate 1.0 resumes unless already
        // playing, and only with autoResume; a rate below 1.0 pauses unless already paused.
        if (state != 2 && rate == 1.0 && PlayerSettings.autoResume) {
            player.play()
        } else if (state != 3 && rate < 1.0) {
            player.player.pause()
        }
    }
}
