/*
 * Serves three click targets by kind: 0 toggles the video controller, 1 logs a cancel and
 * dismisses the update dialog, and any other kind logs a rate cancel and dismisses the rate
 * dialog.
 */
package app.callbacks

import android.view.View
import android.view.View.OnClickListener

import androidx.core.os.bundleOf

import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import com.dalvevan.airplay.receiver.ui.view.HintUpdateDialog
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog

import remote.market.analytics.AnalyticsManager

import app.analytics.Analytics

class ViewClickHandler(
    private val kind: Int,
    private val target: Any,
) : OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val activity = target as VideoCastActivity
                if (activity.isControllerVisible()) activity.hideController() else activity.showController()
            }
            1 -> {
                // The same bundle and event name go to both AnalyticsManager and Analytics.
                val extras = bundleOf("status" to "cancel")
                AnalyticsManager.logEvent("new_version_update_pop_close", extras)
                Analytics.logEvent(extras, "new_version_update_pop_close")
                (target as HintUpdateDialog).dismiss()
            }
            else -> {
                AnalyticsLogger.logEvent("custom_rate_cancel")
                (target as RateUsDialog).dismiss()
            }
        }
    }
}
