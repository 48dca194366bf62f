package remote.market.analytics

import android.os.Bundle

/**
 * One store's analytics implementation, built by AnalyticsManager.
 */
abstract class AnalyticsManagerBase {
    abstract fun logEvent(eventName: String, bundle: Bundle?)
    abstract fun uploadGDPRPurposeConsentString(purposeConsents: String): Boolean
}
