/*
 * Wraps the Play Billing client in a process-wide singleton. It connects with backoff retries,
 * loads product details and purchases for a fixed set of in-app and subscription skus, and exposes
 * prices and purchase states as LiveData. Construction records the sku lists and public key,
 * starts the connection, restores cached sku states from BillingCache and creates one state
 * LiveData and one details LiveData per sku. A successful setup starts purchase and product
 * queries. Their results flow into onProductDetailsResponse and processPurchaseList, which post
 * details and SkuState values and acknowledge or consume verified purchases. launchBillingFlow
 * keeps the chosen offer in launchSkuOfferInfo so that a later successful acknowledge or consume
 * can post it to newPurchase.
 */
package remote.market.google.iap

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import remote.market.iap.SKUTagOfferInfo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlin.math.max

/**
 * The constructor is private, so instances come only from getInstance. Its parameters are plain
 * parameters, not properties: the init block at the end hands them to init(), while the methods
 * read the same-named MutableList and MutableSet fields that init() fills.
 */
class BillingClientLifecycle private constructor(

     context: Context,

     knownInAppSKUs: Array<String>,

     knownSubscriptionSKUs: Array<String>,

     base64PublicKey: String,

     knownAutoConsumeSKUs: Array<String>? = null

) : DefaultLifecycleObserver,

    PurchasesUpdatedListener,

    BillingClientStateListener,

    ProductDetailsResponseListener {

    /**
     * The billing library calls this after startConnection. isBillingConnectRequesting is cleared
     * for every response code so that a later startBillingConnectRequest is not blocked. Only OK
     * resets the backoff delay to 1000 ms, drops pending reconnect runnables and starts both
     * queries.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        isBillingConnectRequesting = false
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        loggerIInternal("onBillingSetupFinished: $responseCode, msg: $debugMessage")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
            if (billingClient.isReady) {
                // The handler carries only the delayed reconnect runnables, so clearing it cancels
                // any retry that is no longer needed once the client is connected.
                handler.removeCallbacksAndMessages(null)
            }
            // refreshPurchasesAsync still checks billingFlowInProcess, whereas the product query
            // below runs directly, so details load even while a purchase dialog is open.
            refreshPurchasesAsync()
            queryProductsDetailsAsync()
        }
    }


    /**
     * GooglePlay连接意外断开时回调, 具体回调条件如下:
     *  1. googlePlay商店应用被强杀或以其他方式终止
     *  2. googlePlay商店更新
     *  3. googlePlay更新当前正在被安装
     *  4. 设备未连接到互联网
     */
    override fun onBillingServiceDisconnected() {
        loggerEInternal("onBillingServiceDisconnected")
        // The retry count and delay are shared with startBillingConnectRequest. Once the total
        // number of connection attempts passes 100, no further retry is scheduled.
        retryBillingServiceConnectionWithExponentialBackoff()
    }

     /**
      * Returns the mutable LiveData itself. It turns true after a successful launch and false
      * again when onPurchasesUpdated runs.
      */
     fun getBillingFlowInProcessLiveData(): MutableLiveData<Boolean> {
        return billingFlowInProcess
    }

    /**
     * 获取指定sku的价格
     */
    fun getSkuPriceLiveData(sku: String): LiveData<String?> {
        // requireNotNull throws IllegalArgumentException for any sku not passed to getInstance,
        // because only known skus get entries in addSkuLiveData; the other getters below share
        // this precondition.
        val skuLiveData = requireNotNull(skuDetailsLiveDataMap[sku])

        // Any sku outside the in-app list is treated as a subscription and shows the formatted
        // price of its most expensive pricing phase. For example, a free trial followed by a paid
        // phase shows the paid price.
        return if (knownInAppSKUs.contains(sku)) {
            // Emits null until details arrive, or when the product has no one-time offer.
            skuLiveData.map { productDetails: ProductDetails? ->
                val oneTimePurchaseOfferDetails =
                    productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
                oneTimePurchaseOfferDetails
            }
        } else {
            skuLiveData.map { productDetails ->
                getSubSkuOfferPrice(productDetails)
            }
        }

    }

    /**
     * 获取指定sku的最高价格
     */
    fun getSkuAmountPriceLiveData(sku: String): LiveData<Long?> {
        val skuLiveData = requireNotNull(skuDetailsLiveDataMap[sku])

        return if (knownInAppSKUs.contains(sku)) {
            // Amounts are in micros, so a price of 0.99 reads as 990000.
            skuLiveData.map { productDetails ->
                productDetails?.oneTimePurchaseOfferDetails?.priceAmountMicros
            }
        } else {
            // For subscriptions this is the largest priceAmountMicros across all offers and
            // phases, or 0 when details are still missing.
            skuLiveData.map { productDetails ->
                getSubSkuOfferMaxAmountPrice(productDetails)
            }
        }
    }

    /**
     * 获取指定sku的价格单位
     */
    fun getSkuCurrencyLiveData(sku: String): LiveData<String?> {
        val skuLiveData = requireNotNull(skuDetailsLiveDataMap[sku])

        return if (knownInAppSKUs.contains(sku)) {
            // Stays null until in-app details arrive.
            skuLiveData.map { productDetails ->
                productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            }
        } else {
            skuLiveData.map { productDetails ->
                // 因为subscription有多个定价方案, 获取最高价的价格单位
                getSubSkuMaxPriceCurrency(productDetails)
            }
        }
    }

    /**
     * 观察要购买的sku是否可购买: 商品信息已获取且未购买过
     */
    fun getCanPurchasedLiveData(sku: String): LiveData<Boolean> {
        // The mediator recomputes whenever either the details or the state changes. The direct
        // call before addSource gives it a value at once.
        val mediatorLiveData = MediatorLiveData<Boolean>()

        val skuDetailsLiveData = requireNotNull(skuDetailsLiveDataMap[sku])
        val skuStateLiveData = requireNotNull(skuStateMap[sku])
        canPurchaseFromSkuDetailsAndPurchaseLiveData(
            mediatorLiveData,
            skuDetailsLiveData,
            skuStateLiveData
        )
        mediatorLiveData.addSource(skuDetailsLiveData) { skuDetails: ProductDetails? ->
            canPurchaseFromSkuDetailsAndPurchaseLiveData(
                mediatorLiveData,
                skuDetailsLiveData,
                skuStateLiveData
            )
        }
        mediatorLiveData.addSource(skuStateLiveData) { skuState: SkuState? ->
            canPurchaseFromSkuDetailsAndPurchaseLiveData(
                mediatorLiveData,
                skuDetailsLiveData,
                skuStateLiveData
            )
        }
        return mediatorLiveData
    }

    /**
     * This uses setValue, so it and getCanPurchasedLiveData must run on the main thread. The
     * result is false while details are null, true when the state is unset or
     * SKU_STATE_NOT_PURCHASED, and false for pending, purchased and acknowledged states.
     */
    private fun canPurchaseFromSkuDetailsAndPurchaseLiveData(
        canPurchaseSkuLiveData: MediatorLiveData<Boolean>,
        skuDetailsLiveData: LiveData<ProductDetails?>,
        purchaseLiveData: LiveData<SkuState>
    ) {
        if (skuDetailsLiveData.value == null) {
            canPurchaseSkuLiveData.setValue(false)
            return
        }
        val skuState = purchaseLiveData.value
        canPurchaseSkuLiveData.setValue(
            skuState == null || skuState == SkuState.SKU_STATE_NOT_PURCHASED
        )
    }

    /**
     * 观察指定sku是否已购买且已确认
     *
     */
    fun getIsPurchasedLiveData(sku: String): LiveData<Boolean> {
        val skuStateLiveData = requireNotNull(skuStateMap[sku])

        // Only SKU_STATE_PURCHASED_AND_ACKNOWLEDGED maps to true; a pending or not yet
        // acknowledged purchase reads false.
        return skuStateLiveData.map {
            skuStateLiveData.value == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
        }
    }


    /**
     * Launching the billing flow. When [oldSku] is given, the single subscription purchased
     * for it is replaced by [sku].
     */
    fun launchBillingFlow(
        activity: Activity,
        sku: String,
        isPersonalizedOffer: Boolean = true,
        oldSku: String? = null
    ) {
        // Details come from the last posted value. Before the first successful query this is null
        // and the launch fails with ERROR.
        val skuDetails = skuDetailsLiveDataMap[sku]?.value

        if (!billingClient.isReady || skuDetails == null) {
            launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
            return
        }

        // This is the upgrade path. Current subscription purchases are fetched first, and the flow
        // is launched inside the query callback.
        if (!oldSku.isNullOrEmpty()) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(
                        BillingClient.ProductType.SUBS
                    ).build()
            ) { billingResult, purchaseList ->
                val oldPurchases = ArrayList<Purchase>()
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    loggerEInternal("Problem getting purchases: " + billingResult.debugMessage)
                } else {
                    // A purchase is added only once, even if several of its products equal oldSku.
                    for (purchase in purchaseList) {
                        for (product in purchase.products) {
                            if (product == oldSku && !oldPurchases.contains(purchase)) {
                                oldPurchases.add(purchase)
                            }
                        }
                    }
                }
                // Besides returning the token, this call overwrites launchSkuOfferInfo with the
                // chosen offer for sku.
                val subscribeOfferToken =
                    findSubProductLowestPriceOfferToken(sku, skuDetails.subscriptionOfferDetails)
                // The launch needs exactly one old purchase and a non-empty token. With zero or
                // several matches, or a failed query, only a log line is written and nothing is
                // posted to launchingBillingResult.
                if (subscribeOfferToken.isNotEmpty() && oldPurchases.size == 1) {
                    val billingParams = BillingFlowParams.newBuilder()
                        .setIsOfferPersonalized(isPersonalizedOffer)
                        .setSubscriptionUpdateParams(
                            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldPurchases[0].purchaseToken)
                                .build()
                        )
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(skuDetails)
                                    .setOfferToken(subscribeOfferToken)
                                    .build()
                            )
                        )
                        .build()
                    val billingResponse = billingClient.launchBillingFlow(activity, billingParams)
                    if (billingResponse.responseCode == BillingClient.BillingResponseCode.OK) {
                        billingFlowInProcess.postValue(true)
                    } else {
                        launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
                        // Clears the pending offer so that a later acknowledge or consume does not
                        // report it.
                        launchSkuOfferInfo = null
                        loggerEInternal("Billing launch failed: ${billingResponse.debugMessage}")
                    }
                } else {
                    loggerEInternal("${oldPurchases.size} subscriptions subscribed to, or offerToken empty (t: $subscribeOfferToken). Upgrade not possible.")
                }
            }
            // Returns so that the plain purchase path below does not launch a second flow.
            return
        }

        // 重置要购买的商品缓存
        launchSkuOfferInfo = null
        // Both product kinds share this builder; only subscriptions also need an offer token.
        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParamsBuilder.setProductDetails(skuDetails)
        if (knownSubscriptionSKUs.contains(sku)) {
            // Picks the offer that holds the cheapest phase and records it in launchSkuOfferInfo.
            // An empty token means there are no offers or no phases.
            val subOfferToken =
                findSubProductLowestPriceOfferToken(sku, skuDetails.subscriptionOfferDetails)
            if (subOfferToken.isEmpty()) {
                launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
                launchSkuOfferInfo = null
                loggerEInternal("Billing launch failed: $sku")
                return
            }
            // subscription与inApp的区别,offer需单独设置
            productParamsBuilder.setOfferToken(subOfferToken)
        } else if (knownInAppSKUs.contains(sku)) {
            val offerDetails = skuDetails.oneTimePurchaseOfferDetails
            // inApp商品购买回调时缓存购买信息, 用于上报信息补充
            launchSkuOfferInfo = if (offerDetails != null) {
                // An in-app offer has no offer id, tags or billing period, so empty strings and an
                // empty list stand in for them.
                SKUTagOfferInfo(
                    sku,
                    "",
                    listOf(),
                    offerDetails.priceAmountMicros,
                    offerDetails.priceCurrencyCode,
                    ""
                )
            } else {
                null
            }
        }

        // A sku that is in neither known list reaches here with no offer token and with
        // launchSkuOfferInfo null.
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setIsOfferPersonalized(isPersonalizedOffer)
            .setProductDetailsParamsList(listOf(productParamsBuilder.build()))
            .build()
        // OK only means the dialog was shown; the outcome of the purchase arrives later in
        // onPurchasesUpdated.
        val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            billingFlowInProcess.postValue(true)
        } else {
            launchingBillingResult.postValue(BillingClient.BillingResponseCode.ERROR)
            loggerEInternal("Billing launch failed: ${responseCode.debugMessage}")
        }
    }

    /**
     * Receives ERROR for failed launches and the response code of every onPurchasesUpdated call.
     */
    fun getLaunchingBillingResultLiveData(): MutableLiveData<Int> {
        return launchingBillingResult
    }

    /**
     * Returns the live map filled by parseProductDetailsForPlanAndLog. A subscription gets an
     * entry only after its details have arrived.
     */
    fun getSubProductOfferTags(): Map<String, List<SKUTagOfferInfo>> {
        return skuOfferTagMap
    }

    /**
     * Posted with the product ids after each successful consume.
     */
    fun observeConsumedPurchases(): SingleMediatorLiveEvent<List<String>> {
        return purchaseConsumed
    }

    /**
     * Posted with launchSkuOfferInfo after a purchase containing that sku is acknowledged or
     * consumed.
     */
    fun observeNewPurchases(): SingleMediatorLiveEvent<SKUTagOfferInfo> {
        return newPurchase
    }

    fun refreshProductAsync() {
        val billingInProcess = billingFlowInProcess.value
        // Runs only when the flag is exactly false. A null value (before initializeLiveData) or
        // true (a dialog is open) skips the query.
        if (billingClient.isReady && billingInProcess != null && !billingInProcess) {
            queryProductsDetailsAsync()
        }
        loggerIInternal("refresh Product Async : is billing client Ready = ${billingClient.isReady}, billingInProcess = $billingInProcess")
    }

    /**
     * Refresh purchases. This does not query SkuDetails. It only queries Purchases.
     */
    fun refreshPurchasesAsync() {
        val billingInProcess = billingFlowInProcess.value
        // The two types are queried separately. Each result resets the skus of its own type that
        // are missing from that result.
        if (billingClient.isReady && billingInProcess != null && !billingInProcess) {
            refreshPurchaseWithType(BillingClient.ProductType.INAPP)
            refreshPurchaseWithType(BillingClient.ProductType.SUBS)
        }
        loggerIInternal("refresh Purchases Async : is billing client Ready = ${billingClient.isReady}, billingInProcess = $billingInProcess")
    }


    /**
     * Builds a text report. A null or empty purchase builder shows "Empty", and a null or empty
     * product builder shows "Null".
     */
    val billingInternalPurchaseAndProductsLog: String
        get() {
            val isBillingClientReady = billingClient.isReady
            val purchaseInfoLog = if (null != internalPurchaseInfoLog && internalPurchaseInfoLog!!.isNotEmpty()) {
                "\n" + internalPurchaseInfoLog
            } else {
                "Empty"
            }
            return """
{BILLING INFO}: 
    isBillingReady: $isBillingClientReady
[PURCHASE INFO]: $purchaseInfoLog
[PRODUCT INFO]: ${if (internalProductDetailsInfoLog != null && internalProductDetailsInfoLog!!.isNotEmpty()) "\n" + internalProductDetailsInfoLog else "Null"}
""".trimIndent()
        }

    /**
     * Query Google Play Billing for existing purchases.
     *
     *  New purchases will be provided to PurchasesUpdatedListener.
     *  You still need to check the Google Play Billing API to know when purchase tokens are removed.
     *
     */
    private fun refreshPurchaseWithType(@BillingClient.ProductType type: String) {
        if (!billingClient.isReady) {
            loggerEInternal("refreshPurchaseWithType: $type , BillingClient is not ready")
            return
        }
        // A non-OK result changes nothing, so the SkuState values keep their last posted or cached
        // values.
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(type).build()
        ) { billingResult, purchaseList ->
            val responseCode = billingResult.responseCode
            loggerIInternal("onQueryPurchasesResponse: code= $responseCode , msg= ${billingResult.debugMessage}")
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // Passing the list for the queried type lets processPurchaseList mark absent skus
                // as not purchased. An unrecognized type passes null and resets nothing.
                processPurchaseList(
                    purchaseList,
                    when (type) {
                        BillingClient.ProductType.SUBS -> knownSubscriptionSKUs
                        BillingClient.ProductType.INAPP -> knownInAppSKUs
                        else -> null
                    }
                )
            }
        }
    }

    /**
     * Query Google Play Billing for existing subscription products.
     *
     * This does not query sku purchases.
     */
    private fun queryProductsDetailsAsync() {
        // Nothing is queried while the client is not ready; onBillingSetupFinished queries again
        // after a successful connection.
        if (billingClient.isReady) {
            if (knownInAppSKUs.isNotEmpty()) {
                queryProductsDetailsWithType(knownInAppSKUs, BillingClient.ProductType.INAPP)
            }
            if (knownSubscriptionSKUs.isNotEmpty()) {
                queryProductsDetailsWithType(knownSubscriptionSKUs, BillingClient.ProductType.SUBS)
            }
        }
    }

    /**
     * Results arrive in onProductDetailsResponse, because this object is passed as the listener.
     */
    private fun queryProductsDetailsWithType(
        skuList: List<String>,
        @BillingClient.ProductType productType: String
    ) {

        if (skuList.isEmpty()) {
            return
        }
        // Creates a list of products to query.
        val products = skuList.map { sku ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(productType)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params, this)
    }

    /**
     * 找到价格最低的subscription offer
     */
    private fun findSubProductLowestPriceOfferToken(
        sku: String,
        subscriptionOfferDetails: List<ProductDetails.SubscriptionOfferDetails>?
    ): String {

        // Returns an empty token without touching launchSkuOfferInfo.
        if (subscriptionOfferDetails.isNullOrEmpty()) {
            loggerEInternal("findSubProductLowestPriceOfferToken: error subscriptionOfferDetails")
            return ""
        }

        // Starting at Long.MAX_VALUE lets the first phase win, and the strict comparison keeps the
        // earlier offer on ties. For example, offer A with phases 0 and 9990000 beats offer B with
        // one phase of 4990000, because A's free phase is lower.
        var lowestPrice = Long.MAX_VALUE

        var lowestSelectOfferToken = ""
        var lowestSelectOfferId = ""
        var lowestSelectOfferTags: List<String> = listOf()
        var lowestSelectOfferCurrency = ""
        var lowestSelectOfferBillingPeriod = ""

        subscriptionOfferDetails.forEach {

            // offerId might be null
            val offerId = it.offerId.let { offerId ->
                if (offerId.isNullOrEmpty()) {
                    emptyOfferId
                } else {
                    offerId
                }
            }

            it.pricingPhases.pricingPhaseList.forEach { phase ->
                // 记录sku-offer信息tag以及最低价格, 用于购买回调后补充信息
                if (lowestPrice > phase.priceAmountMicros) {
                    lowestPrice = phase.priceAmountMicros
                    lowestSelectOfferToken = it.offerToken
                    lowestSelectOfferId = offerId
                    lowestSelectOfferTags = it.offerTags
                    lowestSelectOfferCurrency = phase.priceCurrencyCode
                    lowestSelectOfferBillingPeriod = phase.billingPeriod
                }
            }
        }

        // This is written even when no phase was seen. The price then stays Long.MAX_VALUE with an
        // empty token, and launchBillingFlow clears the field on that empty token.
        launchSkuOfferInfo = SKUTagOfferInfo(
            sku,
            lowestSelectOfferId,
            lowestSelectOfferTags,
            lowestPrice,
            lowestSelectOfferCurrency,
            lowestSelectOfferBillingPeriod
        )

        return lowestSelectOfferToken

    }

    /**
     * 查询订阅商品的最高价格
     */
    private fun getSubSkuOfferMaxAmountPrice(productDetails: ProductDetails?): Long {
        // Starting at Long.MIN_VALUE and clamping with max(0L, …) turns "no details or no phases"
        // into 0. Phases 0 and 4990000 give 4990000.
        var maxPrice = Long.MIN_VALUE

        productDetails?.subscriptionOfferDetails?.forEach {
            it.pricingPhases.pricingPhaseList.forEach { phase ->
                if (maxPrice < phase.priceAmountMicros) {
                    maxPrice = phase.priceAmountMicros
                }
            }
        }

        return max(0L, maxPrice)
    }

    /**
     * 查询订阅商品最高价格的单位
     */
    private fun getSubSkuMaxPriceCurrency(productDetails: ProductDetails?): String {

        // Same scan as above, but keeps the currency of the first phase that has the highest
        // price. The result is an empty string when there are no phases.
        var maxPrice = Long.MIN_VALUE
        var formatType = ""

        productDetails?.subscriptionOfferDetails?.forEach {
            it.pricingPhases.pricingPhaseList.forEach { phase ->
                if (phase.priceAmountMicros > maxPrice) {
                    maxPrice = phase.priceAmountMicros
                    formatType = phase.priceCurrencyCode
                }
            }
        }

        return formatType

    }

    /**
     * 查询订阅商品最高价格的格式化价格字符串
     */
    private fun getSubSkuOfferPrice(productDetails: ProductDetails?): String {

        // Returns the formattedPrice of the first highest-priced phase. For phases 0 and 4990000
        // it is the text of the second phase; it is empty when there are no phases.
        var maxPrice = Long.MIN_VALUE
        var formatPrice = ""

        productDetails?.subscriptionOfferDetails?.forEach {
            it.pricingPhases.pricingPhaseList.forEach { phase ->
                if (phase.priceAmountMicros > maxPrice) {
                    maxPrice = phase.priceAmountMicros
                    formatPrice = phase.formattedPrice
                }
            }
        }

        return formatPrice
    }

    /**
     * Receives the result from [queryProductsDetailsAsync].
     *
     * Store the ProductDetails and post them in the [skuDetailsLiveDataMap]. This allows other
     * parts of the app to use the [ProductDetails] to show product information and make purchases.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsResult: QueryProductDetailsResult
    ) {
        // Only product ids that have a details LiveData are posted; any other id is just logged.
        val productDetailsList = productDetailsResult.productDetailsList
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        loggerIInternal("onProductDetailsResponse: code= $responseCode , msg= $debugMessage, productDetailList size: ${productDetailsList.size}")
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (productDetailsList.isNotEmpty()) {
                productDetailsList.forEach {
                    val id = it.productId
                    val skuDetailsMutableLiveData = skuDetailsLiveDataMap[id]
                    if (null != skuDetailsMutableLiveData) {
                        loggerIInternal("onProductDetailsResponse: sku= $id , productDetail: $it")
                        // postValue works from any thread, so the callback thread does not matter
                        // here.
                        skuDetailsMutableLiveData.postValue(it)
                        // 调用后刷新商品信息
                        parseProductDetailsForPlanAndLog(it)
                    } else {
                        loggerEInternal("Unknown sku: $id, $it")
                    }
                }
                internalProductDetailsInfoLog?.let { loggerIInternal(it.toString()) }
            }
            // The time is recorded even for an empty list, so onActive waits another four hours
            // before querying again.
            skuDetailsResponseTime = SystemClock.elapsedRealtime()
        } else {
            // Setting the time to minus four hours makes the next onActive query at once, because
            // elapsedRealtime minus -14400000 exceeds 14400000 for any positive uptime.
            skuDetailsResponseTime = -SKU_DETAILS_REQUEST_TIME
        }
    }

    /**
     * Receives purchase notifications from Google Play Billing whenever purchases are made,
     * including from the Play Store app.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchaseList: MutableList<Purchase>?
    ) {
        val responseCode = billingResult.responseCode
        val debugMessage = billingResult.debugMessage
        loggerIInternal("onPurchasesUpdated: code= $responseCode , msg= $debugMessage , purchaseList: $purchaseList")
        // Every update code reaches observers, including USER_CANCELED and ITEM_ALREADY_OWNED.
        launchingBillingResult.postValue(responseCode)
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (null != purchaseList && purchaseList.isNotEmpty()) {
                    // knownSkus is null because an update carries only the new purchases, so no
                    // other sku may be reset to not purchased.
                    processPurchaseList(purchaseList, null)
                    billingFlowInProcess.postValue(false)
                    // Returns early because the flag has just been posted; every other path posts
                    // false at the end.
                    return
                } else {
                    loggerEInternal("onPurchasesUpdated: BillingResponse OK, but purchaseList null or empty.")
                }
            }

            BillingClient.BillingResponseCode.USER_CANCELED -> {
                // Clears the pending offer so it is never reported for a purchase that did not
                // happen.
                launchSkuOfferInfo = null
                loggerEInternal("onPurchasesUpdated: User canceled the purchase.")
            }

            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                launchSkuOfferInfo = null
                loggerEInternal("onPurchasesUpdated: \n" +
                    "                       Developer error means that Google Play does not recognize the configuration. \n" +
                    "                       If you are just getting started, make sure you have configured the application correctly in the Google Play Console. \n" +
                    "                       The SKU product ID must match and the APK you are using must be signed with release keys."
                )
            }

            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                launchSkuOfferInfo = null
                loggerEInternal("onPurchasesUpdated: The user already owns this item.")
            }
        }
        // Reached for every non-OK code and for OK with no purchases. Codes not listed above leave
        // launchSkuOfferInfo as it was.
        billingFlowInProcess.postValue(false)
    }

    /**
     * Called by the Billing Library when new purchases are detected.
     */
    private fun processPurchaseList(
        purchases: List<Purchase>, knownSkus: List<String>?
    ) {
        loggerIInternal("processPurchaseList: purchaseList size: ${purchases.size} , skusToUpdate: $knownSkus")
        // Collects known skus seen in any purchase, whatever its state. The reset at the end uses
        // it to tell which skus are still owned.
        val updatedSkus = LinkedHashSet<String>()
        for (purchase in purchases) {
            for (purchaseSku in purchase.products) {
                if (skuStateMap[purchaseSku] == null) {
                    loggerEInternal(
                        """ processPurchaseList, Unknown SKU: $purchaseSku form purchase: $purchase .
                                Check to make sure SKU matches SKUS in Google Play Console.
                        """.trimIndent()
                    )
                } else {
                    updatedSkus.add(purchaseSku)
                }
            }
            // Only completed purchases are signature-checked. Pending and unspecified ones go
            // straight to setSkuStateFromPurchase.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!isSignatureValid(purchase)) {
                    loggerEInternal("Invalid signature on purchase. Check to make sure your public key is correct.")
                    // Skips the state update, acknowledge and consume for this purchase.
                    continue
                }
                // only set the purchased state after we've validated the signature.
                setSkuStateFromPurchase(purchase)

                // The flag follows product order: each auto-consume sku sets it, and a later sku
                // outside that set clears it. For example, products [consumable, non-consumable]
                // end false, so the purchase is acknowledged instead of consumed.
                var isConsumable = false
                for (sku in purchase.products) {
                    if (knownAutoConsumeSKUs.contains(sku)) {
                        isConsumable = true
                    } else {
                        // If purchase contains a mix of consumable and non-consumables, log
                        // an error and reset the consumable flag.
                        if (isConsumable) {
                            loggerEInternal(
                                """
                                        Purchase cannot contain a mixture of consumable
                                        and non-consumable items: ${purchase.products}
                                    """.trimIndent()
                            )
                            isConsumable = false
                        }
                    }
                }
                if (isConsumable) {
                    // Consume the purchase asynchronously. This will alse acknowledge the
                    // purchase if the asynchronous consumption is successful.
                    consumePurchase(purchase)
                } else if (!purchase.isAcknowledged) {
                    // acknowledge everything --- frees up resource.
                    acknowledgePurchase(purchase)
                }

            } else {
                setSkuStateFromPurchase(purchase)
            }
        }

        // 处理没有的情况
        knownSkus?.let {
            // Runs only for refresh queries. Known skus of the queried type that appear in no
            // returned purchase become SKU_STATE_NOT_PURCHASED.
            it.forEach {
                if (!updatedSkus.contains(it)) {
                    setSkuState(it, SkuState.SKU_STATE_NOT_PURCHASED)
                }
            }
        }
    }

    /**
     * Every product of the purchase gets the same state. The state is posted and also persisted
     * through BillingCache, so initializeLiveData can restore it on the next start.
     */
    private fun setSkuStateFromPurchase(purchase: Purchase) {

        for (sku in purchase.products) {
            val skuStateLiveData = skuStateMap[sku]
            if (null == skuStateLiveData) {
                loggerEInternal(
                    """ Unknown SKU: $sku form purchase: $purchase .
                           Check to make sure SKU matches SKUS in Google Play Console.
                    """.trimIndent()
                )

            } else {
                val purchaseState: SkuState
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PENDING -> purchaseState = SkuState.SKU_STATE_PENDING
                    Purchase.PurchaseState.UNSPECIFIED_STATE -> purchaseState =
                        SkuState.SKU_STATE_NOT_PURCHASED

                    Purchase.PurchaseState.PURCHASED -> {
                        // This is a normal purchase
                        purchaseState = if (purchase.isAcknowledged) {
                            // unlock the feature
                            SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                        } else {
                            // not yet acknowledged
                            SkuState.SKU_STATE_PURCHASED
                        }
                    }

                    else -> {
                        loggerEInternal("Purchase in unknown state: " + purchase.purchaseState)
                        // Skips both the post and the cache write for this sku only; the loop
                        // moves on to the next product.
                        continue
                    }
                }
                skuStateLiveData.postValue(purchaseState)
                BillingCache.updateSkuState(sku, purchaseState)
            }
        }

    }

    /**
     * Like setSkuStateFromPurchase, this writes both the LiveData and BillingCache, so the
     * persisted state always matches the last posted one.
     */
    private fun setSkuState(sku: String, purchaseState: SkuState) {
        val skuLiveData = skuStateMap[sku]
        if (null == skuLiveData) {
            loggerEInternal(
                """ Unknown SKU: $sku .
                       Check to make sure SKU matches SKUS in Google Play Console.
                """.trimIndent()
            )
            return
        }
        skuLiveData.postValue(purchaseState)
        BillingCache.updateSkuState(sku, purchaseState)
    }

    /**
     * Acknowledges a purchase that is not auto-consumed. On success its skus are marked as
     * acknowledged and the pending offer info is posted as a new purchase.
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        // The result arrives asynchronously. Until then the sku stays SKU_STATE_PURCHASED, as set
        // in processPurchaseList.
        billingClient.acknowledgePurchase(params) { billingResult ->
            val responseCode = billingResult.responseCode
            loggerIInternal("onAcknowledgePurchaseResponse: code= $responseCode , msg= ${billingResult.debugMessage}")
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                for (sku in purchase.products) {
                    setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
                }
                val offerInfo = launchSkuOfferInfo
                // The offer info is posted only when it belongs to one of this purchase's
                // products. It is cleared after any successful acknowledge, so it is reported at
                // most once.
                if (offerInfo != null && purchase.products.contains(offerInfo.sku)) {
                    newPurchase.postValue(offerInfo)
                }
                launchSkuOfferInfo = null
            }
        }
    }

    /**
     * Consumes an auto-consumable purchase. On success its skus are reset to not purchased
     * and the pending offer info is posted as a new purchase.
     */
    private fun consumePurchase(purchase: Purchase) {
        // Weak check to make sure the purchase does not get consumed multiple times. If this check
        // passes, attempt to consume the purchase.
        if (purchaseConsumptionInProgress.contains(purchase)) {
            // A purchase already in the set returns here. Processing the same purchase again
            // before the callback therefore does not start a second consume.
            return
        }
        purchaseConsumptionInProgress.add(purchase)
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken)
            .build()
        billingClient.consumeAsync(
            params
        ) { billingResult: BillingResult, msg: String ->
            val responseCode = billingResult.responseCode
            loggerIInternal("onConsumeResponse: code= $responseCode , msg= ${billingResult.debugMessage}, param2= $msg")
            // The purchase is removed before the result is checked, so a failed consume can be
            // tried again on the next refresh.
            purchaseConsumptionInProgress.remove(purchase)
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                purchaseConsumed.postValue(purchase.products)
                for (sku in purchase.products) {
                    // Consumed skus go back to SKU_STATE_NOT_PURCHASED, which makes
                    // getCanPurchasedLiveData true again and lets the item be bought again.
                    setSkuState(sku, SkuState.SKU_STATE_NOT_PURCHASED)
                }
                val offerInfo = launchSkuOfferInfo
                if (offerInfo != null && purchase.products.contains(offerInfo.sku)) {
                    newPurchase.postValue(offerInfo)
                }
                launchSkuOfferInfo = null
            } else {
                loggerEInternal("Error while consuming")
            }
        }
    }

    /**
     * Call this method once you are done with this BillingClientLifecycle instance.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // Cancels pending reconnect runnables first, so none can call startConnection after the
        // connection is ended.
        handler.removeCallbacksAndMessages(null)
        billingClient.endConnection()
    }

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {
        // Resuming re-reads purchases, which picks up purchases completed or changed outside the
        // app.
        refreshPurchasesAsync()
    }

    override fun onPause(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}


    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     *
     *  Note: It's strongly recommended to perform such check on your backend since hackers can
     * replace this method with "constant true" if they decompile/rebuild your app.
     *
     */
    private fun isSignatureValid(purchase: Purchase): Boolean {
        // Checks the purchase JSON and signature exactly as delivered against the stored
        // base64PublicKey.
        return Security.verifyPurchase(
            purchase.originalJson, purchase.signature, base64PublicKey
        )
    }

    private fun init(
        applicationContext: Context,
        knownInAppSkus: Array<String>,
        knownSubSkus: Array<String>,
        appKey: String,
        productSkuEntityArray: Array<String>? = null
    ) {
        // The sku lists are copied into the fields before anything else, since the product queries
        // and LiveData creation read them.
        this.base64PublicKey = appKey
        this.knownInAppSKUs.addAll(knownInAppSkus)
        this.knownSubscriptionSKUs.addAll(knownSubSkus)
        if (!productSkuEntityArray.isNullOrEmpty()) {
            this.knownAutoConsumeSKUs.addAll(productSkuEntityArray)
        }
        // Registering this object as listener routes purchase results to onPurchasesUpdated.
        // Because of auto service reconnection, the client may become ready on its own, which is
        // why the retry runnable checks isReady.
        billingClient = BillingClient.newBuilder(applicationContext)
            .setListener(this)
            .enableAutoServiceReconnection()
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build()
            )
            .build()
        // The connection starts before the LiveData exist; onBillingSetupFinished fills them
        // through queries.
        startBillingConnectRequest()
        // BillingCache must be initialized before initializeLiveData, which reads the cached sku
        // states from it.
        BillingCache.init(applicationContext)
        initializeLiveData()
    }

    /**
     * Creates the state and details LiveData for every sku. The details LiveData queries the
     * product details again when it becomes active and the last response is older than
     * [SKU_DETAILS_REQUEST_TIME].
     */
    private fun addSkuLiveData(skuList: List<String>) {
        if (skuList.isEmpty()) {
            return
        }
        // A sku listed twice, or in both lists, gets fresh LiveData that replace the earlier ones
        // in the maps.
        skuList.forEach { sku ->
            skuStateMap[sku] = MutableLiveData()
            // Each details LiveData can trigger a refresh when it gains its first active observer.
            skuDetailsLiveDataMap[sku] = object : MutableLiveData<ProductDetails?>() {
                override fun onActive() {
                    if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUEST_TIME) {
                        // The timestamp is set before the query, so several LiveData becoming
                        // active together trigger only one query.
                        skuDetailsResponseTime = SystemClock.elapsedRealtime()
                        queryProductsDetailsAsync()
                    }
                }
            }
        }
    }

    private fun initializeLiveData() {
        addSkuLiveData(knownInAppSKUs)
        addSkuLiveData(knownSubscriptionSKUs)
        // Restores the last persisted state of each known sku; cached skus that are no longer
        // known are ignored. Assigning value uses setValue, so this must run on the main thread.
        BillingCache.getAllSkuInfoSync().forEach { skuInfo ->
            skuStateMap[skuInfo.sku]?.let {
                it.value = skuInfo.status
            }
        }

        // Starting at false lets refreshPurchasesAsync and refreshProductAsync run.
        billingFlowInProcess.setValue(false)
    }

    private fun startBillingConnectRequest() {

        // The lock and flag together keep the init call and a retry runnable from starting two
        // connections at once.
        synchronized(this) {
            if (isBillingConnectRequesting) {
                return
            }

            loggerIInternal("startBillingConnectRequest: currentReconnectTimes = $currentReconnectTimes")

            isBillingConnectRequesting = true

            // The count includes the first attempt. Attempts past 100 still set the flag but call
            // no startConnection.
            currentReconnectTimes += 1

            if (currentReconnectTimes <= MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
                billingClient.startConnection(this)
            }
        }
    }

    private fun retryBillingServiceConnectionWithExponentialBackoff() {

        // Same cap as in startBillingConnectRequest, so no runnable is scheduled once the attempts
        // are used up.
        if (currentReconnectTimes > MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
            return
        }
        loggerIInternal("retryBillingServiceConnectionWithExponentialBackoff: reconnectMilliseconds: $reconnectMilliseconds, total current Reconnect Times: $currentReconnectTimes")
        // When it fires, the runnable checks readiness and the cap again, since the client may
        // have reconnected in the meantime.
        handler.postDelayed(
            {
                if (!billingClient.isReady && currentReconnectTimes <= MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES) {
                    startBillingConnectRequest()
                }
            }, reconnectMilliseconds
        )
        // The delay doubles after each scheduled retry: 1000, 2000, 4000 ... 512000, then
        // min(1024000, 900000) = 900000 ms, and it stays there until a successful setup resets it.
        reconnectMilliseconds = Math.min(
            reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS
        )
    }

    /**
     * Appends one block per purchase only while the builder is non-null; purchase times are
     * formatted in GMT.
     */
    private fun updateInternalPurchaseLog(purchaseList: List<Purchase>) {
        if (purchaseList.isNotEmpty()) {
            for (i in purchaseList.indices) {
                internalPurchaseInfoLog?.apply {
                    append("Purchase {$i} :\n")
                    val purchase = purchaseList[i]
                    val orderId = purchase.orderId
                    append("\t orderId = $orderId, ")

                    val productIds = purchase.products
                    append("productIds = $productIds, ")

                    val purchaseTimeRaw = purchase.purchaseTime
                    val purchaseTime =
                        SimpleDateFormat("yyyy-MM-dd hh:mm:ss").apply {
                            timeZone =
                                TimeZone.getTimeZone("GMT")
                        }.format(Date(purchaseTimeRaw))
                    append("purchaseTime = $purchaseTime, ")

                    val isAcknowledged = purchase.isAcknowledged
                    append("Acknowledged = $isAcknowledged, ")

                    val isAutoRenewing = purchase.isAutoRenewing
                    append("AutoRenew = $isAutoRenewing\n")
                }
            }


            internalPurchaseInfoLog?.let {
                if (it.isNotEmpty()) {
                    val log = it.toString()
                    loggerIInternal(log)
                }
            }

        }
    }

    /**
     * 为订阅商品记录每个offer的最低价格阶段信息
     */
    private fun parseProductDetailsForPlanAndLog(productDetails: ProductDetails) {
        // In-app products have no subscription offers, so they are skipped.
        if (knownInAppSKUs.contains(productDetails.productId)) {
            return
        }
        val productId = productDetails.productId
        if (knownSubscriptionSKUs.contains(productId)) {
            productDetails.subscriptionOfferDetails?.let { offers ->
                skuOfferTagMap.remove(productId)
                // The sku's previous entry is removed first, so this list replaces it. When
                // subscriptionOfferDetails is null, the old entry is kept.
                val offerInfoList = ArrayList<SKUTagOfferInfo>()
                offers.forEach { offer ->
                    val offerId = offer.offerId.let { offerId ->
                        if (offerId.isNullOrEmpty()) {
                            emptyOfferId
                        } else {
                            offerId
                        }
                    }
                    var offerTags: List<String> = listOf()
                    var lowestPrice = Long.MAX_VALUE
                    var currency = ""
                    var billingPeriod = ""
                    // Keeps the cheapest phase of each offer. For example, phases 0 (P1W) and
                    // 4990000 (P1M) record 0, its currency and P1W.
                    offer.pricingPhases.pricingPhaseList.forEach { phase ->
                        if (lowestPrice > phase.priceAmountMicros) {
                            offerTags = offer.offerTags
                            currency = phase.priceCurrencyCode
                            billingPeriod = phase.billingPeriod
                            lowestPrice = phase.priceAmountMicros
                        }
                    }
                    offerInfoList.add(
                        SKUTagOfferInfo(productId, offerId, offerTags, lowestPrice, currency, billingPeriod)
                    )
                }
                // Stores one entry per offer, so the list length equals the number of offers the
                // product has.
                skuOfferTagMap[productId] = offerInfoList
            }
        }
    }

    private fun clearInternalPurchaseLog() {
        // A fresh builder replaces the old one; until one exists, updateInternalPurchaseLog
        // appends nothing.
        internalPurchaseInfoLog = StringBuilder()
    }

    private fun clearInternalProductDetailsLog() {
        // The product report shows content only after this has created a builder and something has
        // been written to it.
        internalProductDetailsInfoLog = StringBuilder()
    }

    // No-op loggers.
    private fun loggerEInternal(msg: String) {}

    private fun loggerIInternal(msg: String) {}


    companion object {

        private const val TAG = "BillingClientLifecycle"

        /**
         * 尝试断开重连的最大次数
         */
        private const val MAX_ENABLE_DISCONNECTED_RETRY_CONNECT_TIMES = 100

        /**
         * billingClient reconnection interval
         */
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L
        /**
         * 15 × 1000 × 60 = 900000 ms, which is 15 minutes.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * RECONNECT_TIMER_START_MILLISECONDS * 60L
        /**
         * 4 × 60 × 60 × 1000 = 14400000 ms, which is four hours.
         */
        private const val SKU_DETAILS_REQUEST_TIME = 4 * 60 * 60 * 1000L

        /**
         * Instance creation is synchronized.
         */

        @Volatile
        private var INSTANCE: BillingClientLifecycle? = null

        /**
         * Uses double-checked locking on the volatile INSTANCE. Once an instance exists, later
         * calls return it and ignore all their arguments.
         */
        fun getInstance(
            applicationContext: Context,
            knownInAppSKUs: Array<String>,
            knownSubscriptionSKUs: Array<String>,
            base64PublicKey: String,
            productSkuEntityArray: Array<String>? = null
        ): BillingClientLifecycle =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: BillingClientLifecycle(
                    applicationContext,
                    knownInAppSKUs,
                    knownSubscriptionSKUs,
                    base64PublicKey,
                    productSkuEntityArray
                )
                    .also { INSTANCE = it }
            }
    }

    /**
     * One value per sku is posted to skuStateMap and persisted by BillingCache. A consumed item
     * returns to SKU_STATE_NOT_PURCHASED.
     */
    enum class SkuState {
        /**
         * Purchase is an invalid state (or was consumed).
         */
        SKU_STATE_NOT_PURCHASED,

        /**
         * Purchase is complete, but awaiting payment confirmation (eg. wire transfer).
         */
        SKU_STATE_PENDING,

        /**
         * Already purchased, but not yet acknowledged via [acknowledgePurchase].
         */
        SKU_STATE_PURCHASED, SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    /**
     * 计费客户端是否正在请求连接
     */
    @Volatile
    private var isBillingConnectRequesting: Boolean = false

    /**
     * 当前已重连的次数
     */
    @Volatile
    private var currentReconnectTimes: Int = 0

    /**
     * 重新计算启动服务的时间(如果当前尝试失败)，单位毫秒数。经过以下时长之后会调用 BillingCilent.startConnection().
     * 每次连接尝试失败时，该值都会增加一倍，直到达到最大值([RECONNECT_TIMER_MAX_TIME_MILLISECONDS])
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS

    private lateinit var billingClient: BillingClient

    private lateinit var base64PublicKey: String

    /**
     * Bound to the main looper, so reconnect runnables always run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    private var internalPurchaseInfoLog: StringBuilder? = null
    private var internalProductDetailsInfoLog: StringBuilder? = null

    /**
     * Holds at most one pending offer at a time. Each launch overwrites it, and a successful
     * acknowledge or consume, a cancel or a launch failure clears it.
     */
    private var launchSkuOfferInfo: SKUTagOfferInfo? = null

    private val knownInAppSKUs: MutableList<String> = mutableListOf()
    private val knownSubscriptionSKUs: MutableList<String> = mutableListOf()
    /**
     * Purchases made only of skus in this set are consumed rather than acknowledged.
     */
    private var knownAutoConsumeSKUs: MutableSet<String> = mutableSetOf()

    /**
     * 缓存所有sku的状态
     */
    private val skuStateMap: MutableMap<String, MutableLiveData<SkuState>> = mutableMapOf()

    /**
     * 缓存所有sku的信息
     */
    private val skuDetailsLiveDataMap: MutableMap<String, MutableLiveData<ProductDetails?>> =
        mutableMapOf()

    /**
     * 启动结算对话框及购买更新返回的结果码.
     */
    private val launchingBillingResult: MutableLiveData<Int> = MutableLiveData()

    /**
     * 结算动作是否正在进行
     */
    private val billingFlowInProcess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * sku消费过程备份
     */
    private val purchaseConsumptionInProgress: MutableSet<Purchase> = mutableSetOf()

    /**
     * 观察的已被消费的商品sku信息
     */
    private val purchaseConsumed: SingleMediatorLiveEvent<List<String>> = SingleMediatorLiveEvent()

    /**
     * 观察的新购买的商品信息的SKU
     */
    private val newPurchase: SingleMediatorLiveEvent<SKUTagOfferInfo> =
        SingleMediatorLiveEvent()

    /**
     * 订阅商品sku与其offer信息的关联
     */
    private val skuOfferTagMap: HashMap<String, List<SKUTagOfferInfo>> = hashMapOf()

    /**
     * 订阅商品的默认标签.
     * 用于处理未设置tag的订阅, 保证 skuOfferTagMap 缓存有内容
     */
    private val emptyOfferId: String = "Default"

    /**
     * This starting value makes the first onActive query immediately, just as after a failed
     * response.
     */
    private var skuDetailsResponseTime = -SKU_DETAILS_REQUEST_TIME

    /**
     * This block sits after all property initializers. Kotlin runs them in order, so init() finds
     * the maps, lists, handler and LiveData already created.
     */
    init {
        init(context, knownInAppSKUs, knownSubscriptionSKUs, base64PublicKey, knownAutoConsumeSKUs)
    }
}
