/*
 * Immutable description of a subscription offer. It holds its SKU and offer id, its tags, and its
 * lowest price as amount, currency code and billing period.
 */
package remote.market.iap

data class SKUTagOfferInfo(
    val sku: String,
    val offerId: String,
    val skuTags: List<String>,
    val lowestPriceAmountMicros: Long,
    val lowestPriceCurrencyCode: String,
    val lowestPriceBillingPeriod: String
) {
    /**
     * Produces a single line of every field for logs, such as "s1: offerId= o1, skuTags= [t],
     * lowestPriceAmountMicros= 990000, ...".
     */
    override fun toString(): String {
        return "$sku: offerId= $offerId, skuTags= $skuTags, lowestPriceAmountMicros= $lowestPriceAmountMicros" +
                ", lowestPriceCurrencyCode= $lowestPriceCurrencyCode, lowestPriceBillingPeriod= $lowestPriceBillingPeriod"
    }
}
