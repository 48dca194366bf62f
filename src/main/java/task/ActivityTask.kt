package task

import android.app.Activity
import android.view.WindowManager

/**
 * Posted to an activity's UI thread. Kind 0 (the only one: the decode surface has been handed to
 * the session) keeps the screen on while the mirrored frames show.
 */
class ActivityTask(private val activity: Activity, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0 && !activity.isFinishing) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
