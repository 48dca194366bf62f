package app.callbacks

import androidx.core.os.bundleOf
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import descriptors.Descriptor
import generated.DescriptorArrays
import generated.GeneratedDescriptor
import remote.market.analytics.AnalyticsManager
import threading.runOnMainThread

/**
 * Kind 0 logs the mirror/photo pro-close event and finishes on the main thread. Any other kind
 * yields a descriptor array.
 */
class CloseEventAction(private val kind: Int, private val target: Any) : Function0<Any>
{
    override fun invoke(): Any
    {
        when (kind)
        {
            0 ->
            {
                val bundle = bundleOf("source" to "mirror/photo")
                AnalyticsManager.logEvent("time_limit_pro_close", bundle)
                // For kind 0, target must be a MirrorActivity or the cast throws.
                runOnMainThread(MirrorProCloseTask(target as MirrorActivity))
                return Unit
            }

            else ->
            {
                // Falls back to the shared empty descriptor array when no descriptors are collected
                (target as GeneratedDescriptor).generatedSerializer
                val descriptors = ArrayList<Descriptor>(0).takeUnless { it.isEmpty() }
                return descriptors?.toTypedArray() ?: DescriptorArrays.EMPTY
            }
        }
    }
}
