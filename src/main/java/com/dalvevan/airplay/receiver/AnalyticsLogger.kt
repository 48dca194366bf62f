/*
 * Sends analytics events through AnalyticsManager. The helpers tag each event name by device type,
 * read from ReceiverApp.instance.isTv, so they need the application to have been created first.
 */
package com.dalvevan.airplay.receiver

import android.os.Bundle
import remote.market.analytics.AnalyticsManager
import app.ui.anim.PrefsStore

object AnalyticsLogger {
    @JvmField
    var statsStore: PrefsStore? = null

    @JvmOverloads
    @JvmStatic
    fun logEvent(eventName: String, bundle: Bundle? = null) {
        AnalyticsManager.logEvent(eventName, bundle)
    }

    @JvmOverloads
    @JvmStatic
    fun logEventWithPhoneSuffix(eventName: String, bundle: Bundle? = null) {
        // On a TV the name is sent unchanged, and elsewhere "_phone" is appended, so "play"
        // becomes "play" or "play_phone".
        logEvent(eventName + if (ReceiverApp.instance.isTv) "" else "_phone", bundle)
    }

    @JvmOverloads
    @JvmStatic
    fun logEventWithTvPrefix(eventName: String, bundle: Bundle? = null) {
        // This one prefixes instead, so "play" becomes "tv_play" or "phone_play".
        logEvent(
            (if (ReceiverApp.instance.isTv) "tv_" else "phone_") + eventName,
            bundle
        )
    }

    /**
     * For "play", this gives "play_tv" or "play_phone".
     */
    @JvmOverloads
    @JvmStatic
    fun logEventWithTvSuffix(eventName: String, bundle: Bundle? = null) {
        AnalyticsLogger.logEvent(
            eventName + if (ReceiverApp.instance.isTv) "_tv" else "_phone",
            bundle
        )
    }
}
