package app.callbacks

import android.view.View
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import app.receiver.session.SessionRegistry

/**
 * Runs one of two UI actions chosen by action. The target's type must match the branch's cast or
 * it throws ClassCastException.
 */
class PlaybackActionTask(private val action: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        when (action)
        {
            0 ->
            {
                val activity = target as AudioPlayActivity
                activity.binding.ivAudioCover.visibility = View.GONE
                // The stored cover data is reset to an empty array, not null, when the cover is
                // hidden.
                activity.cachedCover = ByteArray(0)
            }
            1 ->
            {
                val activity = target as VideoCastActivity
                // Pauses playback before showing the subscription pop-up
                val player = activity.player
                player.handler.removeCallbacks(player.progressRunnable)
                player.player.pause()
                activity.player.player.pause()
                activity.tipOverlay?.clear()
                val dialog = SubscriptionPopDialog()
                // Playback is disabled before the pop-up shows. Dismissing it runs
                // SourceCloseAction kind 1, which logs the video close event.
                SessionRegistry.updatePlayback(false)
                dialog.closeAction = SourceCloseAction(1, activity)
                dialog.showPro(activity.supportFragmentManager, true, "video")
            }
        }
    }
}
