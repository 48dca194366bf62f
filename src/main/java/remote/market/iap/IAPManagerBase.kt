/*
 * Gives every store's billing implementation one IAPListener list, plus the abstract purchase,
 * status, price and log operations that subclasses supply.
 */
package remote.market.iap

import android.app.Activity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One store's billing implementation, built by IAPManager.
 */
abstract class IAPManagerBase {
    /**
     * Being copy-on-write, the list can be iterated for callbacks while listeners are added or
     * removed without throwing.
     */
    protected val listeners = CopyOnWriteArrayList<IAPListener>()

    fun registerListener(listener: IAPListener) {
        // Registering the same listener twice keeps it once, so it is not told twice.
        listeners.addIfAbsent(listener)
    }

    fun unregisterListener(listener: IAPListener) {
        listeners.remove(listener)
    }

    abstract val flowInProcess: Boolean
    abstract fun purchase(activity: Activity, sku: String, isSub: Boolean)
    abstract fun isSKUCanPurchase(sku: String): Boolean
    abstract fun isPurchased(sku: String): Boolean
    abstract fun refreshStatus()
    abstract fun refreshProducts()
    abstract fun getPrice(sku: String): String?
    abstract fun getPriceAmount(sku: String): Long
    abstract fun getSkuCurrency(sku: String): String?
    abstract fun getSubSkuOfferTagsMap(): Map<String, List<SKUTagOfferInfo>>
    abstract fun getBillingInternalPurchaseAndProductsLog(): String?
}
