/*
 * Outcome of a purchase flow; unrecognized billing codes become FAILED.
 */
package remote.market.iap

enum class PurchaseResult {
    SUCCESS, USER_CANCELLED, FAILED
}
