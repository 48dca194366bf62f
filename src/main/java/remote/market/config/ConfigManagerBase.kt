/*
 * Holds what every store's remote config shares: the fetch listeners, and a success flag that
 * subclasses set and callers read through isConfigUpdateSuccess. The fetch and the typed lookups
 * are left to subclasses.
 */
package remote.market.config

import java.util.concurrent.CopyOnWriteArrayList

/**
 * One store's remote config implementation, built by ConfigManager.
 */
abstract class ConfigManagerBase {
    protected val listeners = CopyOnWriteArrayList<OnFetchResultListener>()
    protected var configUpdateSuccess = false

    fun isConfigUpdateSuccess() = configUpdateSuccess

    fun registerOnFetchResultListener(listener: OnFetchResultListener) {
        // addIfAbsent keeps a listener from being registered, and so told, twice.
        listeners.addIfAbsent(listener)
    }

    fun unregisterOnFetchResultListener(listener: OnFetchResultListener) {
        listeners.remove(listener)
    }

    abstract fun manualRefreshConfig()
    abstract fun getAll(): Map<String, String>
    abstract fun getBoolean(key: String): Boolean
    abstract fun getLong(key: String): Long
    abstract fun getString(key: String): String
}
