/*
 * Observes billing events for an AudioPlayActivity and rechecks its pro status each time take() on
 * the event returns a non-null value.
 */
package app.callbacks

import androidx.lifecycle.Observer
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity
import app.receiver.core.ConsumableEvent

class BillingStatusObserver(private val activity: AudioPlayActivity) : Observer<ConsumableEvent<Long>> {
    override fun onChanged(value: ConsumableEvent<Long>) {
        if (value.take() != null) {
            activity.checkProStatus("registerBillingStatus")
        }
    }
}
