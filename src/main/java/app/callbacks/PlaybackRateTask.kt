package app.callbacks

import androidx.media3.common.Player

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

import settings.PlayerSettings

class PlaybackRateTask(
    private val activity: VideoCastActivity,
    private val rate: Double,
) : Runnable {
    override fun run() {
        val player = activity.player
        val state = player.playbackState
        // Rate 1.0 resumes unless buffering, and only with autoResume; a rate below 1.0 pauses
        // unless ready.
        if (state != Player.STATE_BUFFERING && rate == 1.0 && PlayerSettings.autoResume) {
            player.play()
        } else if (state != Player.STATE_READY && rate < 1.0) {
            player.player.pause()
        }
    }
}
