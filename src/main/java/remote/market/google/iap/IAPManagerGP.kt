/*
 * Wraps a Google Play billing data source in the IAPManagerBase interface. The constructor asks
 * the source for five per-SKU LiveData values (purchased, purchasable, price text, price amount,
 * currency) for every in-app and subscription SKU and caches them in maps. The getters read the
 * cached values synchronously and fall back to defaults. observeForever observers push each
 * change, and each purchase-flow result or newly acknowledged purchase, to the registered
 * listeners. Purchase launches are gated on the cached purchasable flag.
 */
package remote.market.google.iap

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import remote.market.iap.IAPListener
import remote.market.iap.IAPManagerBase
import remote.market.iap.PurchaseResult
import remote.market.iap.SKUTagOfferInfo

/**
 * Loaded by reflection
 */
internal class IAPManagerGP(
    context: Context,
    inappSkuArray: Array<String>,
    subSkuArray: Array<String>,
    base64PublicKey: String
) : IAPManagerBase() {
    /**
     * The single source behind every cached LiveData, the flow-in-process flag, the offer tags and
     * the purchase launches.
     */
    private val billingDataSource: BillingClientLifecycle = BillingClientLifecycle.getInstance(
        context, inappSkuArray, subSkuArray, base64PublicKey
    )
    /**
     * Maps are keyed by SKU. A SKU listed in both arrays is written twice, so the subscription
     * loop's LiveData replaces the in-app one and only one observer is attached per map.
     */
    private val isPurchasedMap: MutableMap<String, LiveData<Boolean>> = HashMap()
    private val canPurchaseMap: MutableMap<String, LiveData<Boolean>> = HashMap()
    private val priceMap: MutableMap<String, LiveData<String?>> = HashMap()
    private val priceAmountMap: MutableMap<String, LiveData<Long?>> = HashMap()
    private val skuMaxPriceCurrency: MutableMap<String, LiveData<String?>> = HashMap()

    override fun getBillingInternalPurchaseAndProductsLog(): String {
        return billingDataSource.billingInternalPurchaseAndProductsLog
    }

    /**
     * A null LiveData value, before any billing flow has been reported, reads as false.
     */
    override val flowInProcess: Boolean
        get() = billingDataSource.getBillingFlowInProcessLiveData().value ?: false

    /**
     * An unknown SKU, or a price not loaded yet, yields an empty string rather than null.
     */
    override fun getPrice(sku: String): String {
        return priceMap[sku]?.value ?: ""
    }

    /**
     * An unknown or not-yet-loaded SKU gives 0, which cannot be told apart from a real zero
     * amount.
     */
    override fun getPriceAmount(sku: String): Long {
        return priceAmountMap[sku]?.value ?: 0
    }

    override fun getSkuCurrency(sku: String): String {
        return skuMaxPriceCurrency[sku]?.value ?: ""
    }

    override fun getSubSkuOfferTagsMap(): Map<String, List<SKUTagOfferInfo>> {
        return billingDataSource.getSubProductOfferTags()
    }

    override fun isPurchased(sku: String): Boolean {
        return isPurchasedMap[sku]?.value ?: false
    }

    override fun isSKUCanPurchase(sku: String): Boolean {
        return canPurchaseMap[sku]?.value ?: false
    }

    /**
     * Does nothing unless the SKU's purchasable flag is currently true. Unknown SKUs and unloaded
     * products are dropped silently, and listeners receive no result for them.
     */
    override fun purchase(activity: Activity, sku: String, isSub: Boolean) {
        if (canPurchaseMap[sku]?.value == true) {
            billingDataSource.launchBillingFlow(activity, sku, isSub, null)
        }
    }

    override fun refreshProducts() {
        billingDataSource.refreshProductAsync()
    }

    override fun refreshStatus() {
        billingDataSource.refreshPurchasesAsync()
    }

    /**
     * Runs after the property initializers, so billingDataSource already exists.
     * LiveData.observeForever must be called on the main thread, so this class has to be
     * constructed there. The maps are filled before any observer is attached so each map is
     * iterated only once.
     */
    init {
        for (sku in inappSkuArray) {
            isPurchasedMap[sku] = billingDataSource.getIsPurchasedLiveData(sku)
            canPurchaseMap[sku] = billingDataSource.getCanPurchasedLiveData(sku)
            priceMap[sku] = billingDataSource.getSkuPriceLiveData(sku)
            priceAmountMap[sku] = billingDataSource.getSkuAmountPriceLiveData(sku)
            skuMaxPriceCurrency[sku] = billingDataSource.getSkuCurrencyLiveData(sku)
        }

        for (sku in subSkuArray) {
            isPurchasedMap[sku] = billingDataSource.getIsPurchasedLiveData(sku)
            canPurchaseMap[sku] = billingDataSource.getCanPurchasedLiveData(sku)
            priceMap[sku] = billingDataSource.getSkuPriceLiveData(sku)
            priceAmountMap[sku] = billingDataSource.getSkuAmountPriceLiveData(sku)
            skuMaxPriceCurrency[sku] = billingDataSource.getSkuCurrencyLiveData(sku)
        }


        // LiveData delivers its current value to a new observer if one is already set, so
        // listeners may be notified during construction.
        for (mutableEntry in isPurchasedMap) {
            mutableEntry.value.observeForever { o ->
                notifyPurchaseStatus(o)
            }
        }

        // These observers discard the value; the cached LiveData is still read directly by
        // isSKUCanPurchase and purchase.
        for (mutableEntry in canPurchaseMap) {
            mutableEntry.value.observeForever { o ->
                ignoreCanPurchase(o)
            }
        }

        // Each observer captures its own map entry, so the listener callback carries the SKU that
        // changed.
        for (mutableEntry in priceMap) {
            mutableEntry.value.observeForever { priceString ->
                notifyProductPrice(mutableEntry, priceString)
            }
        }

        for (mutableEntry in priceAmountMap) {
            mutableEntry.value.observeForever { priceAmount ->
                notifyProductPriceAmount(mutableEntry, priceAmount)
            }
        }

        for (mutableEntry in skuMaxPriceCurrency) {
            mutableEntry.value.observeForever(Observer { priceCurrencyCode ->
                ignoreProductPrice(priceCurrencyCode)
            })
        }


        // Receives a billing response code each time a launched purchase flow reports back;
        // convertResult maps it for listeners.
        billingDataSource.getLaunchingBillingResultLiveData().observeForever(Observer { billingClientResponseCode ->
            notifyPurchaseResult(billingClientResponseCode)
        })

        // Null emissions are filtered out in notifyAckPurchaseSku.
        billingDataSource.observeNewPurchases().observeForever {
            notifyAckPurchaseSku(it)
        }
    }

    companion object {
        private fun ignoreCanPurchase(aBoolean: Boolean) {
        }

        private fun ignoreProductPrice(priceCurrencyCode: String?) {
        }


        /**
         * These helpers are extensions on IAPManagerGP, so the companion can reach the instance's
         * listeners collection.
         */
        private fun IAPManagerGP.notifyAckPurchaseSku(it: SKUTagOfferInfo?) {
            it?.let {
                for (listener in listeners) {
                    listener.onAckPurchaseSku(it)
                }
            }
        }
        /**
         * The flag itself is dropped; listeners get only a signal to re-query isPurchased for the
         * SKUs they care about.
         */
        private fun IAPManagerGP.notifyPurchaseStatus(aBoolean: Boolean) {
            for (listener in listeners) {
                listener.onPurchaseStatus()
            }
        }

        private fun IAPManagerGP.notifyPurchaseResult(billingClientResponseCode: Int) {
            for (listener in listeners) {
                listener.onPurchaseResult(convertResult(billingClientResponseCode))
            }
        }
        /**
         * OK maps to SUCCESS and USER_CANCELED to USER_CANCELLED. Every other code, for example
         * ITEM_ALREADY_OWNED or SERVICE_UNAVAILABLE, maps to FAILED.
         */
        private fun IAPManagerGP.convertResult(billingClientResponseCode: Int): PurchaseResult {
            return when (billingClientResponseCode) {
                BillingClient.BillingResponseCode.OK -> PurchaseResult.SUCCESS
                BillingClient.BillingResponseCode.USER_CANCELED -> PurchaseResult.USER_CANCELLED
                else -> PurchaseResult.FAILED
            }
        }

        /**
         * A null price text is passed to listeners as an empty string.
         */
        private fun IAPManagerGP.notifyProductPrice(
            mutableEntry: MutableMap.MutableEntry<String, LiveData<String?>>,
            it: String?
        ) {
            for (listener in listeners) {
                listener.onProductPrice(mutableEntry.key, it ?: "")
            }
        }


        private fun IAPManagerGP.notifyProductPriceAmount(
            mutableEntry: MutableMap.MutableEntry<String, LiveData<Long?>>,
            it: Long?
        ) {

            for (listener in listeners) {
                listener.onProductPriceAmount(mutableEntry.key, it!!)
            }
        }

    }
}
