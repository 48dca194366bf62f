/*
 * Handles clicks for three dialogs, chosen by actionType: 0 confirms a name dialog, 1 closes a PIN
 * dialog, and any other value starts the lifetime remove-ads purchase from a small payment dialog.
 * Each branch casts the dialog to the type it expects, so a dialog that does not match its
 * actionType throws ClassCastException.
 */
package app.ui

import android.view.View
import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog
import com.dalvevan.airplay.receiver.ui.view.PinDialog
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog
import remote.common.ui.BaseBindingDialog
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager
import app.analytics.Analytics
import app.subscription.SubscriptionPlan
import app.subscription.SubscriptionState

class DialogClickListener(val dialog: BaseBindingDialog<*>, val actionType: Int) : View.OnClickListener {

  override fun onClick(v: View?) {

    when (actionType) {
      0 -> {
        (dialog as EnterNameDialog).apply {
          // dismiss() runs even for an empty name; the listener only gets non-empty text.
          dismiss()
          binding?.etName?.let {
            if (!it.text.isNullOrEmpty()) {
              confirmListener?.invoke(binding?.etName?.text.toString())
            }
          }
        }
      }
      1 -> {
        (dialog as PinDialog).dismiss()
      }
      else -> {
        AnalyticsManager.logEvent("click_lifetime_window_remove_ads", null)
        Analytics.logEvent(null, "click_lifetime_window_remove_ads")
        val skuType = SubscriptionPlan.SMALL_PAY_LIFETIME
        (dialog as SmallPaymentDialog).run {
          // Without a host activity, nothing runs past the two analytics events.
          activity?.let { host ->
            getViewModel()
            val skuId = SubscriptionState.getSkuId(skuType)
            // This one check drives both branches below: true starts the purchase and logs the pay
            // page display, false shows a failed purchase result instead.
            val purchased = IAPManager.isSKUCanPurchase(skuId)
            if (purchased) {
              // noads is a one-time in-app product, not a subscription.
              IAPManager.purchase(host, skuId, false)
            }
            if (!purchased) {
              showPurchaseResult(false)
            } else {
              AnalyticsManager.logEvent("pay_page_display", null)
              Analytics.logEvent(null, "pay_page_display")
            }
          }
        }
      }
    }
  }

}
