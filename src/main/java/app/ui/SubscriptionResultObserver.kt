/*
 * Observes subscription events for the pop dialog. Sponsor-loaded and purchase-loading events
 * refresh the SKU list, and a failed purchase goes to onPurchaseFailed. A successful purchase with
 * a focused plan logs that plan's success event, locks the dialog until SubscriptionCountDownTimer
 * finishes, and shows a throttled toast. Events whose take() returns null are ignored.
 */
package app.ui

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import app.analytics.Analytics
import app.util.Utils
import app.receiver.core.ConsumableEvent
import app.subscription.SubscriptionEvent
import app.subscription.SubscriptionPlan
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import remote.market.analytics.AnalyticsManager
import remote.market.iap.PurchaseResult

class SubscriptionResultObserver(val dialog: SubscriptionPopDialog): Observer<ConsumableEvent<Pair<SubscriptionEvent, Any?>>> {
  override fun onChanged(event: ConsumableEvent<Pair<SubscriptionEvent, Any?>>) {
    val p = event.take()
    if (p != null) {
      val key = p.first
      val obj = p.second
      val skuType = key
      when (skuType) {
          SubscriptionEvent.SPONSOR_LOADED -> {
            dialog.refreshSkus(dialog.timeLimit, true)
          }

          SubscriptionEvent.PURCHASE_RESULT -> {
            // Any result other than SUCCESS counts as a failure; the flag passed is false only for
            // FAILED itself.
            if (obj != PurchaseResult.SUCCESS) {
              dialog.onPurchaseFailed(obj != PurchaseResult.FAILED)
            } else {
              val skuType1 = dialog.focusSkuType
              // If no plan was focused, a successful purchase has no visible effect here.
              if (skuType1 != null) {
                val where = if (dialog.timeLimit) "time_limit_pop" else "normal_pro"
                val bundle = bundleOf(Pair("source", where))
                when (skuType1) {
                  SubscriptionPlan.PRO_MONTH_TRIAL -> {
                    AnalyticsManager.logEvent("month_trial_subscription_success", bundle)
                    Utils.buildBundleMessage(Analytics, "month_trial_subscription_success", bundle, "eventName: month_trial_subscription_success, \nbundle:", bundle)
                  }

                  SubscriptionPlan.PRO_MONTH_NORMAL -> {
                    AnalyticsManager.logEvent("month_notrial_subscription_success", bundle)
                    Utils.buildBundleMessage(Analytics, "month_notrial_subscription_success", bundle, "eventName: month_notrial_subscription_success, \nbundle:", bundle)
                  }

                  SubscriptionPlan.PRO_YEAR_TRAIL -> {
                    AnalyticsManager.logEvent("year_trial_subscription_success", bundle)
                    Utils.buildBundleMessage(Analytics, "year_trial_subscription_success", bundle, "eventName: year_trial_subscription_success, \nbundle:", bundle)
                  }

                  else -> {

                  }
                }
                val dd = dialog.binding
                if (dd != null) {
                  // The close button is disabled and the dialog is made non-cancelable, which
                  // keeps it open until SubscriptionCountDownTimer finishes and makes it
                  // cancelable again. The close button stays disabled.
                  dd.ivProClose.isEnabled = false
                  val d = dialog.dialog
                  if (d != null){
                    d.setCancelable(false)
                  }

                  // The timer is created on the first success only and reused after that.
                  if (dialog.countDownTimer == null) {
                    dialog.countDownTimer = SubscriptionCountDownTimer(dialog)
                  }
                  val cd = dialog.countDownTimer
                  if (cd != null) {
                    cd.start()
                  }
                  dialog.refreshSkus(dialog.timeLimit, false)
                }
                // The toast still appears when the dialog binding is null, as long as a plan was
                // focused.
                val text = dialog.resources.getString(2131886402)
                // Throttle toasts to at most one every 2 seconds
                if (System.currentTimeMillis() - ToastThrottle.lastToastTime >= 2000L) {
                  // lastToastTime changes only when a toast shows: a success 1500 ms after the
                  // last toast stays silent and does not push back the next allowed time.
                  ToastThrottle.lastToastTime = System.currentTimeMillis()
                  val context = ToastThrottle.appContext
                  val length = Toast.LENGTH_LONG
                  Toast.makeText(context, text, length).show()
                }
              }
            }
          }

          SubscriptionEvent.PURCHASE_LOADING -> {
            dialog.refreshSkus(dialog.timeLimit, true)
          }

          else -> {}
        }
    }
  }
}
