package app.callbacks

import android.view.View
import androidx.core.os.bundleOf
import com.dalvevan.airplay.receiver.Analytics
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.view.HintUpdateDialog
import popup.PopupHost
import remote.market.analytics.AnalyticsManager
import app.util3.Browser

/**
 * Kind 0 skips to the next audio track. Kind 1 opens dialog.n() in the browser, logs the update
 * event and calls Z(). Any other kind defers to the PopupHost.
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
                AirplayController.audioRemoteNext(activity.audioId)
                Analytics.logEvent("reverse_control_audio", bundleOf("receiver_status" to "next_song"))
            }

            1 ->
            {
                val dialog = target as HintUpdateDialog
                Browser.open(dialog.n())
                val bundle = bundleOf("status" to "update")
                AnalyticsManager.logEvent("new_version_update_pop_close", bundle)
                dialog.Z()
            }

            else -> (target as PopupHost).onActionClick()
        }
    }

}
