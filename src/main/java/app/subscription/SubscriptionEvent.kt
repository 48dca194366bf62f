package app.subscription

/**
 * BILLING_RESULT (payload PurchaseResult), PRICE_RESULT (price string) and STATUS come from
 * IapListenerImpl. The view models hand them to the dialogs under the names the dialogs observe:
 * PURCHASE_RESULT / PURCHASE_STATE_CHANGED (PurchaseResult), SPONSOR_LOADED / SKU_CHANGED (price)
 * and INITIALIZED (view model created).
 */
enum class SubscriptionEvent {
    BILLING_RESULT, PRICE_RESULT, STATUS,
    SPONSOR_LOADED, PURCHASE_RESULT, PURCHASE_LOADING, INITIALIZED, PURCHASE_STATE_CHANGED, SKU_CHANGED
}
