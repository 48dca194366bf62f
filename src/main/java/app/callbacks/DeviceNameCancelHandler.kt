package app.callbacks

import com.dalvevan.airplay.receiver.AnalyticsLogger

/**
 * Cancel action of EnterNameDialog. It gets the text typed so far, which is dropped: the receiver
 * keeps its current name.
 */
class DeviceNameCancelHandler : (String) -> Unit {
    override fun invoke(name: String) {
        AnalyticsLogger.logEventWithPhoneSuffix("click_adjust_device_name_cancel")
    }
}
