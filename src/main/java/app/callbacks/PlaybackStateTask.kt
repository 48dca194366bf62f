/*
 * Kind 0 runs on an AudioPlayActivity and any other kind on a VideoCastActivity. The video branch
 * logs the switch event once and sets the play/pause icon from the player's playbackState. It then
 * stores the new state and sends it, with a rate, to the AirPlay controller.
 */
package app.callbacks

import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.analytics.Analytics
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import app.ui.TipOverlay

/**
 * Kind 0 shows the audio poor-connection tip, with state used as the seconds value. Kind 1 syncs
 * the video play state.
 */
class PlaybackStateTask(private val state: Int, private val kind: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        if (kind == 0)
        {
            val activity = target as AudioPlayActivity
            // proPageShown is set even when the content root is missing and the method returns
            // early.
            activity.proPageShown = true
            if (activity.tipOverlay == null)
            {
                activity.tipOverlay = TipOverlay(activity)
                val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
                activity.tipOverlay?.show(root, activity.resources.getString(R.string.poor_connection_tips, state.toString()))
            }
            else activity.tipOverlay?.tipView?.text = activity.resources.getString(R.string.poor_connection_tips, state.toString())
        }
        else
        {
            val activity = target as VideoCastActivity
            if (!activity.reported)
            {
                // The switch event is logged once. reported is set on the first state 2, so later
                // states skip this.
                if (state == 2)
                {
                    val playbackPosition = activity.player.getPosition() / 1000
                    // take(100) keeps at most the first 100 characters of the client name, so a
                    // longer name is cut before it is logged.
                    val from = activity.clientName.take(100)
                    val data = bundleOf("source" to from, "duration" to playbackPosition)
                    Analytics.logEvent(data, "receiver_video_switch")
                    activity.reported = true
                }
            }

            val player = activity.player
            // The icon follows the player's own playbackState, not the state passed in. State 2
            // shows pause, states 3 and 0 show play, and any other value leaves the icon as it is.
            when (player.playbackState)
            {
                2 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_pause)
                3 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_play)
                0 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_play)
            }
            activity.videoState = state
            val stateName = activity.stateName(state)
            // The rate is 1.0 for states 1 and 2 and 0.0 for all others. State 3, for example,
            // reports 0.0 along with the same lastPosition and duration.
            val rate = when (activity.videoState)
            {
                1, 2 -> 1.0
                else -> 0.0
            }
            AirplayController.updatePlayState(activity.sessionId, rate, stateName, activity.lastPosition, activity.duration)
        }
    }
}
