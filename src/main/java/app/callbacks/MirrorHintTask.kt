/*
 * Shows or updates the poor-connection tip on the mirror screen, with seconds put into the string.
 * The overlay is created once and kept in mirrorPerformanceTip, and later runs only replace its
 * text.
 */
package app.callbacks

import android.view.ViewGroup
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import app.ui.TipOverlay

class MirrorHintTask(private val activity: MirrorActivity, private val seconds: Int) : Runnable
{
    override fun run()
    {
        // The flag is set before any view work, even if the content root turns out to be missing.
        activity.isShowLowWifiTip = true
        if (activity.mirrorPerformanceTip == null)
        {
            activity.mirrorPerformanceTip = TipOverlay(activity)
            val root = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            activity.mirrorPerformanceTip?.show(root, activity.resources.getString(R.string.poor_connection_tips, seconds.toString()))
        }
        else activity.mirrorPerformanceTip?.tipView?.text = activity.resources.getString(R.string.poor_connection_tips, seconds.toString())
    }
}
