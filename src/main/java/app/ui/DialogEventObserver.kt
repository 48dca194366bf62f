/*
 * Reacts to a LiveData event by closing or toggling a dialog once the user is VIP. The value must
 * be a ConsumableEvent; its payload is taken and cast to Long, and a null payload skips all work.
 * Type 0 expects a SmallPaymentDialog; any other type expects a SubscriptionPopDialog. A
 * mismatched dialog throws ClassCastException.
 */
package app.ui

import androidx.lifecycle.Observer
import app.receiver.core.ConsumableEvent
import app.receiver.core.UsageTimer
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import remote.common.ui.BaseBindingDialog

class DialogEventObserver(
    val dialog: BaseBindingDialog<*>,
    val type: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        // Any value that is not a ConsumableEvent throws ClassCastException here.
        val consumableEvent = value as ConsumableEvent<*>
        when (type) {
            0 -> {
                (consumableEvent.take() as Long?)?.also {
                    with(dialog as SmallPaymentDialog) {
                        if (getViewModel().isVip()) {
                            // For a VIP user the dialog closes, accepting state loss once the
                            // state is saved.
                            if (!isStateSaved) {
                                dismiss()
                            } else {
                                dismissAllowingStateLoss()
                            }
                        }
                    }
                }
            }

            else -> {
                (consumableEvent.take() as Long?)?.also {
                    with(dialog as SubscriptionPopDialog) {
                        if (viewModel?.isVip() == true) {
                            if (viewModel?.isVip() == true) {
                                // The shared usage timer is reset to zero before the dialog
                                // toggles.
                                UsageTimer.usedTime.set(0)
                            }
                            toggleDialog()
                        }
                    }
                }
            }
        }
    }
}
