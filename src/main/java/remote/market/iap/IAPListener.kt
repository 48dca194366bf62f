package remote.market.iap

/**
 * Told by the billing implementation about purchase state, purchase results and prices.
 */
interface IAPListener {
    fun onPurchaseStatus()
    fun onPurchaseResult(result: PurchaseResult)
    fun onProductPrice(sku: String, price: String)
    fun onProductPriceAmount(sku: String, priceMicros: Long)
    fun onAckPurchaseSku(skuTagOfferInfo: SKUTagOfferInfo)
}
