/*
 * Handles the closing of the time-limit pro pop-up: it logs the close event with its source, then
 * queues work on the main thread. Kind 0 expects an AudioPlayActivity and queues DispatchTask kind
 * 0. Any other kind expects a VideoCastActivity and queues ViewRunnable with 1.
 */
package app.callbacks

import androidx.core.os.bundleOf
import app.tasks.ViewRunnable
import app.ui.anim.MainThreadRunner.runOnMainThread
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import com.dalvevan.airplay.receiver.ui.activity.TransparentStatusbarActivity
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import remote.market.analytics.AnalyticsManager

class SourceCloseAction(private val kind: Int, private val activity: TransparentStatusbarActivity<*>) : Function0<Unit>
{
    override fun invoke()
    {
        when (kind)
        {
            0 ->
            {
                val bundle = bundleOf("source" to "audio")
                AnalyticsManager.logEvent("time_limit_pro_close", bundle)
                // The cast happens before runOnMainThread, so an activity of the wrong type throws
                // on the calling thread.
                runOnMainThread(DispatchTask(0, activity as AudioPlayActivity))
            }
            else ->
            {
                val bundle = bundleOf("source" to "video")
                AnalyticsManager.logEvent("time_limit_pro_close", bundle)
                runOnMainThread(ViewRunnable(activity as VideoCastActivity, 1))
            }
        }
    }
}
