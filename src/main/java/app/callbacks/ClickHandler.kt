package app.callbacks

import android.view.View
import app.receiver.core.ReceiverState
import com.dalvevan.airplay.receiver.AnalyticsLogger
import com.dalvevan.airplay.receiver.airplay.AirplayController
import com.dalvevan.airplay.receiver.ui.view.PlayerErrorTipsDialog
import com.google.android.play.core.appupdate.AppUpdateManager

/**
 * Kind 0: a click on the update-downloaded bar installs the update, like its restart button.
 * Kind 1: "Turn on" in PlayerErrorTipsDialog switches compatibility mode on (saved like the menu
 * switch), then runs openAction, which closes the mirror screen so the sender reconnects.
 */
class ClickHandler(private val kind: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                AnalyticsLogger.logEventWithTvSuffix("click_update_bar")
                (target as AppUpdateManager).completeUpdate()
            }

            1 -> {
                val dialog = target as PlayerErrorTipsDialog
                dialog.userChoseOpen = true
                AirplayController.setCompatibleMode(true)
                ReceiverState.compatMode = true
                ReceiverState.preferences?.putBoolean("COMPAT_MODE_STATE", true)
                dialog.openAction?.invoke()
                dialog.dismiss()
            }
        }
    }
}
