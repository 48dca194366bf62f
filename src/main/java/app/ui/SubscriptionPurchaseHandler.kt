/*
 * Handles a tap on a subscription item in the pop dialog. It logs a click event for the item's
 * plan, records the plan as the dialog's focused SKU type, and starts the in-app purchase if the
 * SKU can be bought. SubscriptionResultObserver later reads that focused type to log the matching
 * success event. Taps whose data is not ItemData, or that come while the dialog has no host
 * activity, do nothing.
 */
package app.ui

import android.view.View
import androidx.core.os.bundleOf
import app.analytics.Analytics
import app.util.Utils
import app.subscription.SubscriptionPlan
import app.subscription.SubscriptionState
import com.dalvevan.airplay.receiver.ui.view.SubscriptionPopDialog
import java.lang.ref.WeakReference
import remote.market.analytics.AnalyticsManager
import remote.market.iap.IAPManager

class SubscriptionPurchaseHandler(val dialog: SubscriptionPopDialog): (Int, View, Any?) -> Unit {
  override fun invoke(pos: Int, v: View, data: Any?) {
    var processed = false

    if (data is SubscriptionPopDialog.ItemData) {
      val skuType = data.skuType
      val activity = dialog.activity
      if (activity != null) {
        // The reference is read back at once, so targetActivity is the same activity that was just
        // checked.
        val weakActivity = WeakReference(activity)
        val targetActivity = weakActivity.get()
        if (targetActivity != null) {
          // In every click event, the source parameter tells a time-limited popup apart from the
          // normal pro page.
          val source = if (dialog.timeLimit) "time_limit_pop" else "normal_pro"
          val bundle = bundleOf(Pair("source", source))
          // Plan types not listed here log no click event but still go on to the focus and
          // purchase steps.
          when (skuType) {
              SubscriptionPlan.PRO_MONTH_TRIAL -> {
                AnalyticsManager.logEvent("click_month_trial", bundle)
                Utils.buildBundleMessage(Analytics, "click_month_trial", bundle, "eventName: click_month_trial, \nbundle:", bundle)
              }

              SubscriptionPlan.PRO_MONTH_NORMAL -> {
                AnalyticsManager.logEvent("click_month_notrial", bundle)
                Utils.buildBundleMessage(Analytics, "click_month_notrial", bundle, "eventName: click_month_notrial, \nbundle:", bundle)
              }

              SubscriptionPlan.PRO_YEAR_TRAIL -> {
                AnalyticsManager.logEvent("click_year_trial", bundle)
                Utils.buildBundleMessage(Analytics, "click_year_trial", bundle, "eventName: click_year_trial, \nbundle:", bundle)
              }

              else -> {}
            }

          // store the focused SKU so we can report analytics on purchase result
          dialog.focusSkuType = skuType
          val vm = dialog.viewModel
          if (vm != null) {
            val callback = SubscriptionPayPageCallback(dialog, skuType)
            val skuId = SubscriptionState.getSkuId(skuType)
            processed = IAPManager.isSKUCanPurchase(skuId)
            if (processed) {
              IAPManager.purchase(targetActivity, skuId)
            }
            callback(processed)
          }
        }
      }
    }
  }
}
