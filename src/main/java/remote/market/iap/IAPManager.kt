/*
 * A process-wide entry point that holds one IAPManagerBase and forwards every call to it. init
 * builds the Google Play implementation through its four-argument constructor. Until init
 * succeeds, each call does nothing or returns a fallback: false, empty string, 0, or null for the
 * offer tags map. Listeners are registered on the current implementation, so calling init again
 * leaves earlier listeners attached to the old instance.
 */
package remote.market.iap

import android.app.Activity
import android.content.Context
import remote.market.google.iap.IAPManagerGP

object IAPManager {
    /**
     * Stays null until init constructs an implementation, and goes back to null if a later init
     * fails.
     */
    private var impl: IAPManagerBase? = null


    private fun constructAmazonImpl(
        context: Context,
        inappSkuArray: Array<String>,
        subSkuArray: Array<String>
    ): IAPManagerBase? {
        try {
            val clazz = Class.forName("remote.market.amazon.iap.IAPManagerAmazon")
            val constructor = clazz.getConstructor(
                Context::class.java, Array<String>::class.java,
                Array<String>::class.java
            )

            return constructor.newInstance(context, inappSkuArray, subSkuArray) as IAPManagerBase
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Any exception thrown while finding or invoking the constructor, including a failure inside
     * the billing setup, is printed and turned into a null result.
     */
    private fun constructGPImpl(
        context: Context,
        inappSkuArray: Array<String>,
        subSkuArray: Array<String>,
        base64PublicKey: String
    ): IAPManagerBase? {
        try {
            val clazz = IAPManagerGP::class.java
            val constructor = clazz.getConstructor(
                Context::class.java, Array<String>::class.java,
                Array<String>::class.java, String::class.java
            )
            return constructor.newInstance(
                context, inappSkuArray, subSkuArray,
                base64PublicKey
            ) as IAPManagerBase
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Each call builds a new instance and replaces the previous one, whether or not construction
     * succeeds.
     */
    fun init(
        context: Context,
        inappSkuArray: Array<String>,
        subSkuArray: Array<String>,
        base64PublicKey: String
    ) {
        impl = constructGPImpl(context, inappSkuArray, subSkuArray, base64PublicKey)
    }

    /**
     * isSub defaults to true, so one-time products must pass false explicitly.
     */
    fun purchase(activity: Activity, sku: String, isSub: Boolean = true) {
        if (impl != null) {
            impl!!.purchase(activity, sku, isSub)
        }
    }

    fun isSKUCanPurchase(sku: String): Boolean {
        if (impl != null) {
            return impl!!.isSKUCanPurchase(sku)
        }
        return false
    }

    fun isPurchased(sku: String): Boolean {
        if (impl != null) {
            return impl!!.isPurchased(sku)
        }
        return false
    }


    /**
     * A listener registered before init is silently dropped and is never attached later.
     */
    fun registerListener(listener: IAPListener) {
        if (impl != null) {
            impl!!.registerListener(listener)
        }
    }

    fun unregisterListener(listener: IAPListener) {
        if (impl != null) {
            impl!!.unregisterListener(listener)
        }
    }

    fun refreshStatus() {
        if (impl != null) {
            impl!!.refreshStatus()
        }
    }

    fun refreshProducts() {
        if (impl != null) {
            impl!!.refreshProducts()
        }
    }

    /**
     * Guards against a null crossing from the implementation and falls back to an empty string.
     */
    fun getPrice(sku: String): String {
        if (impl != null) {
            val price = impl!!.getPrice(sku)
            if (price != null) {
                return price
            }
        }
        return ""
    }

    fun getPriceAmount(sku: String): Long {
        if (impl != null) {
            return impl!!.getPriceAmount(sku)
        }
        return 0
    }

    fun getSkuCurrency(sku: String): String {
        if (impl != null) {
            val currency = impl!!.getSkuCurrency(sku)
            if (currency != null) {
                return currency
            }
        }
        return ""
    }

    /**
     * Unlike the other getters, this returns null rather than an empty value when not initialized.
     */
    fun getSkuOfferTagsMap(): Map<String, List<SKUTagOfferInfo>>? {
        if (impl != null) {
            return impl!!.getSubSkuOfferTagsMap()
        }
        return null
    }

    fun getFlowInProcess(): Boolean {
        if (impl != null) {
            return impl!!.flowInProcess
        }
        return false
    }

    fun getBillingInternalPurchaseAndProductsLog(): String {
        if (impl != null) {
            val billingInternalPurchaseAndProductsLog = impl!!.getBillingInternalPurchaseAndProductsLog()
            if (billingInternalPurchaseAndProductsLog != null) {
                return billingInternalPurchaseAndProductsLog
            }
        }
        return ""
    }
}
