package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dalvevan.airplay.receiver.Analytics
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.google.android.material.sidesheet.SideSheetBehavior
import app.ui.TipOverlay

/**
 * Kind 0 shows the audio poor-connection tip, with state used as the seconds value. Kind 1 syncs
 * the video play state. Any other kind settles a side sheet to state.
 */
class PlaybackStateTask(private val state: Int, private val kind: Int, private val target: Any) : Runnable
{
    override fun run()
    {
        if (kind == 0)
        {
            val activity = target as AudioPlayActivity
            activity.createSimultaneously = true
            activity.isShowLowWifiTip.set(true)
            // The overlay is created once and reused; later runs only update its text.
            if (activity.lowWifiPerformanceTip == null)
            {
                activity.lowWifiPerformanceTip = TipOverlay(activity)
                val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
                activity.lowWifiPerformanceTip?.show(root, activity.resources.getString(R.string.poor_connection_tips, state.toString()))
            }
            else activity.lowWifiPerformanceTip?.tipView?.text = activity.resources.getString(R.string.poor_connection_tips, state.toString())
        }
        else if (kind == 1)
        {
            val activity = target as VideoCastActivity
            if (!activity.firstPlay)
            {
                // The switch event is logged once. firstPlay is set on the first state 2, so later
                // states skip this.
                if (state == 2)
                {
                    val playbackPosition = activity.player.currentPosition() / 1000
                    val from = activity.receiverSource.take(100)
                    val data = bundleOf("source" to from, "duration" to playbackPosition)
                    Analytics.logEvent("receiver_video_switch", data)
                    activity.firstPlay = true
                }
            }

            val localPlayer = activity.player
            // States other than 0, 2 and 3 leave the icon unchanged.
            when (localPlayer.state)
            {
                2 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_pause)
                3 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_play)
                0 -> activity.binding.ivPlayPause.setImageResource(R.drawable.ic_video_play)
            }
            activity.videoState = state
            val localLabel = VideoCastActivity.stateLabel(activity, state)
            // The remote side gets 1.0 for states 1 and 2, and 0.0 otherwise.
            val localIsPlaying = when (activity.videoState)
            {
                1, 2 -> 1.0
                else -> 0.0
            }
            AirplayController.updatePlayState(activity.airplaySessionId, localIsPlaying, localLabel, activity.nsObjects, activity.timingProtocolVersion)
        }
        else
        {
            @Suppress("UNCHECKED_CAST")
            val behavior = target as SideSheetBehavior<View>
            val view = behavior.o.get()
            // If the view reference is empty, the state is not applied.
            if (view != null)
            {
                behavior.u(view, state, false)
            }
        }
    }
}
