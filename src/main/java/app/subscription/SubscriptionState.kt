/*
 * Shared subscription state: a listener list that IapListenerImpl notifies, a cached vip flag, and
 * a live check of whether any of five subscription products is purchased.
 */
package app.subscription

import java.util.concurrent.CopyOnWriteArrayList

import remote.market.iap.IAPManager

object SubscriptionState {
    /**
     * Copy-on-write, so listeners can be added or removed while a callback loop iterates over its
     * own snapshot.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<ResultListener?>()

    @JvmField
    var vip: Boolean = false

    @JvmStatic
    fun getSkuId(plan: SubscriptionPlan): String {
        // Keyed on ordinal, so reordering the SubscriptionPlan constants changes which product id
        // each plan maps to.
        return when (plan.ordinal) {
            0 -> "com.dalvevan.airplay.receiver.noads"
            1 -> "com.dalvevan.airplay.receiver.sub.weekly"
            2 -> "com.dalvevan.airplay.receiver.sub.monthly.1"
            3 -> "com.dalvevan.airplay.receiver.sub.monthly.2"
            4 -> "com.dalvevan.airplay.receiver.sub.annual.1"
            else -> ""
        }
    }

    @JvmStatic
    fun isVip(): Boolean {
        return IAPManager.isPurchased(getSkuId(SubscriptionPlan.PRO_YEAR_TRAIL))
                || IAPManager.isPurchased(getSkuId(SubscriptionPlan.PRO_MONTH_NORMAL))
                || IAPManager.isPurchased(getSkuId(SubscriptionPlan.PRO_MONTH_TRIAL))
                || IAPManager.isPurchased(getSkuId(SubscriptionPlan.AREA_SUB_WEEK))
                || IAPManager.isPurchased(getSkuId(SubscriptionPlan.SMALL_PAY_LIFETIME))
    }

    interface ResultListener {
        fun onResult(event: SubscriptionEvent, result: Any)
    }
}
