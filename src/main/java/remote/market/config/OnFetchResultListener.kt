package remote.market.config

/**
 * Told when a remote config fetch ends; success is false when nothing new was fetched.
 */
interface OnFetchResultListener {
    fun onFetchResult(success: Boolean)
}
