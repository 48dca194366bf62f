/*
 * Turns billing callbacks into SubscriptionState updates and passes them to every non-null
 * registered ResultListener, tagging each with a SubscriptionEvent. The shared vip flag is only
 * ever set from false to true here.
 */
package app.subscription

import remote.market.iap.IAPListener
import remote.market.iap.PurchaseResult
import remote.market.iap.SKUTagOfferInfo

class IapListenerImpl : IAPListener {
    override fun onAckPurchaseSku(skuTagOfferInfo: SKUTagOfferInfo) {
        // Listeners are notified once: after vip is set, later acknowledgements skip them even
        // while purchases still show.
        if (!SubscriptionState.vip && SubscriptionState.isVip()) {
            SubscriptionState.vip = true
            for (listener in SubscriptionState.listeners) {
                listener?.onResult(SubscriptionEvent.BILLING_RESULT, PurchaseResult.SUCCESS)
            }
        }
    }

    override fun onProductPrice(sku: String, price: String) {
        for (listener in SubscriptionState.listeners) {
            listener?.onResult(SubscriptionEvent.PRICE_RESULT, price)
        }
    }

    override fun onProductPriceAmount(sku: String, priceMicros: Long) {
    }

    /**
     * Every result reaches the listeners, but only SUCCESS sets vip, and a failure leaves it as it
     * was.
     */
    override fun onPurchaseResult(result: PurchaseResult) {
        if (result == PurchaseResult.SUCCESS) {
            SubscriptionState.vip = true
        }
        for (listener in SubscriptionState.listeners) {
            listener?.onResult(SubscriptionEvent.BILLING_RESULT, result)
        }
    }

    override fun onPurchaseStatus() {
        for (listener in SubscriptionState.listeners) {
            listener?.onResult(SubscriptionEvent.STATUS, "getSubscribeStatus()")
        }
    }
}
