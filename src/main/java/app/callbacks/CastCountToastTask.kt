/*
 * Sets proBackFlow, then shows a TipOverlay with the cast count on the first run and only rewrites
 * its text on later runs.
 */
package app.callbacks

import android.view.ViewGroup

import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

import app.ui.TipOverlay

class CastCountToastTask(
    private val activity: VideoCastActivity,
    private val count: Int,
) : Runnable {
    override fun run() {
        activity.proBackFlow = true
        if (activity.tipOverlay == null) {
            activity.tipOverlay = TipOverlay(activity)
            // tipOverlay is assigned before this lookup, so a null root still leaves it set and
            // later runs only update its text.
            val root = activity.window.decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
            activity.tipOverlay?.show(root, activity.getString(R.string.tip_cast_count, count.toString()))
        } else {
            activity.tipOverlay!!.tipView.text = activity.getString(R.string.tip_cast_count, count.toString())
        }
    }
}
