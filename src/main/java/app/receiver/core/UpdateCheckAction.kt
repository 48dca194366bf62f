/*
 * Handles the result passed to invoke, which is cast to a_2, and compares its field a against
 * currentVersion. On a match it records that version under LAST_RECORD_VERSION and reports false.
 * Otherwise, when b is 2 and d is set, it either starts manager.a and records the version, or
 * reports false.
 */
package app.receiver.core

import android.app.Activity
import app.callbacks.ActionFunction
import kotlin.jvm.internal.x_2
import O4.a_2
import O4.b_2
import O4.c_2

class UpdateCheckAction(
    val currentVersion: Int,
    val callback: ActionFunction,
    val ref: x_2,
    val manager: b_2,
    val activity: Activity
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        val info = p1 as a_2
        val availableVersionCode = info.a
        val updateAvailability = info.b
        c_2.c()
        val pendingIntent = info.d

        when (currentVersion) {
            availableVersionCode -> {
                UpdateManager.appUpdateManager.value.setInt(availableVersionCode, "LAST_RECORD_VERSION")
                callback.invoke(false)
            }
            else -> {
                // When b is not 2 or d is null, callback is never invoked.
                if (updateAvailability == 2) {
                    c_2.c()
                    if (pendingIntent != null) {
                        // Only versions above ref.q go ahead; for example, with q 40, version 42
                        // reports true and version 40 reports false.
                        if (availableVersionCode > ref.q) {
                            callback.invoke(true)
                            manager.a(info, activity)
                            UpdateManager.appUpdateManager.value.setInt(availableVersionCode, "LAST_RECORD_VERSION")
                        } else {
                            callback.invoke(false)
                        }
                    }
                }
            }
        }
    }
}
