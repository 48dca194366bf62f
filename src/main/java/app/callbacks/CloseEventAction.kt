package app.callbacks

import androidx.core.os.bundleOf
import app.ui.anim.MainThreadRunner.runOnMainThread
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import remote.market.analytics.AnalyticsManager

/**
 * Kind 0 logs the mirror/photo pro-close event, then on the main thread a VIP resumes and anyone
 * else leaves the mirror screen (SubscriptionPopupRunnable).
 */
class CloseEventAction(private val kind: Int, private val target: Any) : Function0<Unit>
{
    override fun invoke()
    {
        when (kind)
        {
            0 ->
            {
                val bundle = bundleOf("source" to "mirror/photo")
                AnalyticsManager.logEvent("time_limit_pro_close", bundle)
                // For kind 0, target must be a MirrorActivity or the cast throws.
                runOnMainThread(SubscriptionPopupRunnable(target as MirrorActivity))
            }
        }
    }
}
