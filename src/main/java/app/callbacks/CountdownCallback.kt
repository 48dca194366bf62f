/*
 * What value holds depends on kind. Kind 0 expects an Int count of seconds and posts a toast task
 * to the main thread. Any other kind expects an ErrorInfo and passes it to the session's
 * dataCallback, if one is set.
 */
package app.callbacks

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import app.receiver.session.ErrorInfo
import app.receiver.session.StreamSession
import app.ui.anim.MainThreadRunner.runOnMainThread

class CountdownCallback(private val kind: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = value as Int
                runOnMainThread(CastCountToastTask(target as VideoCastActivity, intValue))
                "everySecondCallback --- $intValue second remaining"
            }
            else -> {
                val error = value as ErrorInfo
                (target as StreamSession).dataCallback?.invoke(error)
            }
        }
    }
}
