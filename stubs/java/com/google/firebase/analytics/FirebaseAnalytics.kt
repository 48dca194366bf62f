// Stand-in for Firebase Analytics (not available): events are recorded in memory, nothing is sent.
package com.google.firebase.analytics

import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics internal constructor() {
    /** Every logged event, oldest first: name and parameters. */
    val loggedEvents: MutableList<Pair<String, Bundle?>> = CopyOnWriteArrayList()

    /** The consent last set; empty until setConsent is called. */
    @Volatile
    var consent: Map<ConsentType, ConsentStatus> = emptyMap()
        private set

    fun logEvent(name: String, params: Bundle?) {
        loggedEvents.add(Pair(name, params))
    }

    fun setConsent(consentSettings: Map<ConsentType, ConsentStatus>) {
        consent = HashMap(consentSettings)
    }

    enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    enum class ConsentStatus { GRANTED, DENIED }
}
