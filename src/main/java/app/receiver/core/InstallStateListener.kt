/*
 * When c() on the incoming state returns 11 and UpdateManager holds an activity, it logs
 * update_bar_display and runs an ActivityActionRunnable with manager on that activity's UI thread.
 */
package app.receiver.core

import app.callbacks.ActivityActionRunnable
import com.dalvevan.airplay.receiver.AnalyticsLogger
import S4.a_2
import O4.b_2

class InstallStateListener(val manager: b_2) : a_2 {
    override fun a(state: Q4.a_2) {
        if (state.c() == 11) {
            UpdateManager.currentActivity?.let { holder ->
                AnalyticsLogger.logEventWithTvSuffix("update_bar_display")
                val activity = holder.activity
                activity.runOnUiThread(ActivityActionRunnable(0, activity, manager))
            }
        }
    }
}
