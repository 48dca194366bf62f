/*
 * Sends app events and consent choices to Firebase Analytics through the shared analytics
 * interface. Events pass straight through, with an empty Bundle in place of null. The consent
 * string holds one character per purpose, and purposes 1, 3, 4 and 7 are mapped onto Firebase's
 * four consent types before a single setConsent call.
 */
package remote.market.google.analytics

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import remote.market.analytics.AnalyticsManagerBase

class AnalyticsManagerGP : AnalyticsManagerBase() {
    private val firebaseAnalytics: FirebaseAnalytics = Firebase.analytics

    override fun logEvent(eventName: String, bundle: Bundle?) {
        firebaseAnalytics.logEvent(eventName, bundle ?: Bundle())
    }

    override fun uploadGDPRPurposeConsentString(purposeConsents: String): Boolean {
        // An empty string sets no consent and returns false.
        if (purposeConsents.isEmpty()) return false

        val firebaseConsents = mutableMapOf<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>()

        // Character at index n holds the consent for purpose n + 1
        val p1 = purposeConsents[0] == '1'
        // A string too short to hold a purpose counts as denial, so "1011" gives p1, p3 and p4
        // true and p7 false.
        val p3 = purposeConsents.length >= 3 && purposeConsents[2] == '1'
        val p4 = purposeConsents.length >= 4 && purposeConsents[3] == '1'
        val p7 = purposeConsents.length >= 7 && purposeConsents[6] == '1'

        firebaseConsents[FirebaseAnalytics.ConsentType.AD_STORAGE] =
            if (p1) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        firebaseConsents[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] =
            if (p1) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        // Tracing "1011": both storage types and ad personalization are granted, and ad user data
        // is denied because p7 is false.
        firebaseConsents[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] =
            if (p3 && p4) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        firebaseConsents[FirebaseAnalytics.ConsentType.AD_USER_DATA] =
            if (p1 && p7) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED

        firebaseAnalytics.setConsent(firebaseConsents)
        return true
    }
}
