package app.callbacks

import com.dalvevan.airplay.receiver.AnalyticsLogger

/**
 * Cancel action of RestartConfirmDialog: the receiver keeps running, only the choice is logged.
 */
class RestartCancelAction : () -> Unit {
    override fun invoke() {
        AnalyticsLogger.logEventWithPhoneSuffix("click_restart_close_cancel_window")
    }
}
