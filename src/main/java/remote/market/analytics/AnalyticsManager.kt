/*
 * Wraps one AnalyticsManagerGP built by init, and logEvent forwards the name and bundle to it
 * unchanged.
 */
package remote.market.analytics

import android.content.Context
import android.os.Bundle
import remote.market.google.analytics.AnalyticsManagerGP

/**
 * Until init succeeds, events are dropped.
 */
object AnalyticsManager {
    private var impl: AnalyticsManagerBase? = null

    fun init(context: Context) {
        // An exception from the constructor is printed and leaves impl null. Calling init again
        // replaces the earlier implementation.
        impl = try {
            AnalyticsManagerGP()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    fun logEvent(name: String, bundle: Bundle?) {
        impl?.logEvent(name, bundle)
    }
}
