/*
 * Handles a click by kind and casts target to the type that branch needs. A target of the wrong
 * type throws ClassCastException, and any other kind does nothing.
 */
package app.callbacks

import android.view.View
import androidx.core.os.bundleOf
import app.analytics.Analytics
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.view.HintUpdateDialog
import remote.market.analytics.AnalyticsManager
import app.util3.Browser

/**
 * Kind 0 skips to the next audio track. Kind 1 opens this app's store page, logs the update
 * event and dismisses the dialog.
 */
class ActionClickListener(private val kind: Int, private val target: Any) : View.OnClickListener
{
    override fun onClick(v: View)
    {
        when (kind)
        {
            0 ->
            {
                val activity = target as AudioPlayActivity
                // Skips to the next track for the session id held by the activity, then logs the
                // reverse-control event.
                AirplayController.audioRemoteNext(activity.sid)
                Analytics.logEvent(bundleOf("receiver_status" to "next_song"), "reverse_control_audio")
            }

            1 ->
            {
                val dialog = target as HintUpdateDialog
                Browser.open(dialog.requireContext())
                val bundle = bundleOf("status" to "update")
                AnalyticsManager.logEvent("new_version_update_pop_close", bundle)
                // The dialog is dismissed only after its context has been used to open the browser
                // and the event has been logged.
                dialog.dismiss()
            }
        }
    }

}
