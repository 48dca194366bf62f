package app.subscription

/**
 * The plans on sale. The order is fixed: SubscriptionState.getSkuId and SubscriptionPayPageCallback
 * pick by ordinal.
 */
enum class SubscriptionPlan {
    SMALL_PAY_LIFETIME, AREA_SUB_WEEK, PRO_MONTH_TRIAL, PRO_MONTH_NORMAL, PRO_YEAR_TRAIL
}
