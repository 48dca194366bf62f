/*
 * Drives the payment dialogs from purchase LiveData events. For type 0, the payload is a Pair of a
 * SubscriptionEvent and a result. Initialisation and SKU changes refresh the lifetime price in
 * SmallPaymentDialog. A purchase state change either runs the success sequence or shows a result
 * state. Any other type takes a Long payload for SubscriptionPopDialog and, for a VIP user, resets
 * the usage timer and toggles the dialog.
 */
package app.ui

import android.widget.Toast
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.receiver.core.ConsumableEvent
import app.receiver.core.UsageTimer
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionPlan
import app.subscription.SubscriptionState
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import remote.common.ui.BaseBindingDialog
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager
import remote.market.iap.PurchaseResult

class PurchaseResultObserver(
    val dialog: BaseBindingDialog<*>, val type: Int,
) : Observer<Any> {
    override fun onChanged(value: Any) {
        val consumableEvent = value as ConsumableEvent<*>
        when (type) {
            0 -> {

                (consumableEvent.take() as Pair<*, *>?)?.let { (first, second) ->

                    val event = first as SubscriptionEvent
                    // This bare cast smart-casts dialog to SmallPaymentDialog for the rest of the
                    // branch, and throws if the observer was built with another dialog.
                    dialog as SmallPaymentDialog
                    when (event) {
                        SubscriptionEvent.INITIALIZED -> {
                            // The SKU for the lifetime small-pay plan is looked up from
                            // SubscriptionState; the block's last expression becomes skuId.
                            val skuId = with(dialog as SmallPaymentDialog) {
                                getViewModel()
                                SubscriptionState.getSkuId(SubscriptionPlan.SMALL_PAY_LIFETIME)
                            }
                            val price = IAPManager.getPrice(skuId)
                            dialog.setPriceText(price)

                        }

                        SubscriptionEvent.PURCHASE_STATE_CHANGED -> {
                            // The second Pair element is compared with PurchaseResult values.
                            // Anything other than SUCCESS or FAILED, including null, takes the
                            // last branch.
                            val result = second
                            if (result == PurchaseResult.SUCCESS) {
                                // The activation is logged to both analytics sinks under the same
                                // event name.
                                AnalyticsManager.logEvent("vip_lifetime_activated", null)
                                Analytics.logEvent(null, "vip_lifetime_activated")

                                val text = dialog.requireContext().getString(R.string.subscription_successful)
                                // At most one toast every two seconds.
                                if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000L) {
                                    ToastThrottle.lastToastTime = System.currentTimeMillis()
                                    // The toast uses the context stored in ToastThrottle rather
                                    // than the dialog's own context.
                                    Toast.makeText(ToastThrottle.appContext, text, Toast.LENGTH_LONG).show()
                                }

                                // With a null binding, the buttons and the loading animation are
                                // left untouched.
                                dialog.binding?.apply {
                                    btnNoAdsCancel.isEnabled = false
                                    btnNoAdsOk.isEnabled = false
                                    btnNoAdsOk.text = ""
                                    dialog.startLoadingAnimation(0)
                                }

                                // The back timer starts whether or not the binding was present.
                                dialog.backTimer.start()
                            } else if (result == PurchaseResult.FAILED) {
                                // FAILED shows the false state; every other non-success result
                                // shows the true state.
                                dialog.showPurchaseResult(false)
                            } else {
                                dialog.showPurchaseResult(true)
                            }
                        }

                        // Handled the same way as INITIALIZED: the price text is refreshed for the
                        // lifetime SKU.
                        SubscriptionEvent.SKU_CHANGED -> {
                            val skuId = with(dialog as SmallPaymentDialog) {
                                getViewModel()
                                SubscriptionState.getSkuId(SubscriptionPlan.SMALL_PAY_LIFETIME)
                            }
                            val price = IAPManager.getPrice(skuId)
                            dialog.setPriceText(price)
                        }

                        else -> {}
                    }
                }
            }

            else -> {
                (consumableEvent.take() as Long?)?.also {
                    with(dialog as SubscriptionPopDialog) {
                        if (viewModel?.isVip() == true) {
                            if (viewModel?.isVip() == true) {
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
