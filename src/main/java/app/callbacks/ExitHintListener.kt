package app.callbacks

import android.app.Activity

/**
 * The choice made in ExitHintDialog: yes closes the activity, no keeps it.
 */
class ExitHintListener(private val activity: Activity) {
    fun onConfirmed() {
        activity.finish()
    }

    fun onCanceled() {
    }

    /** The "yes" path, as ExitHintClickListener calls it. */
    fun invoke() = onConfirmed()
}
