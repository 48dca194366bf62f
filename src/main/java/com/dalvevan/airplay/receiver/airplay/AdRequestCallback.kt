/*
 * Logs an ad request's lifecycle to both analytics sinks, choosing first-connection or switch
 * event names from isFirst. A failure adds the error text under "source", and a successful load on
 * its own logs nothing.
 */
package com.dalvevan.airplay.receiver.airplay

import ads.AdManager
import android.os.Bundle
import androidx.core.os.bundleOf
import remote.market.analytics.AnalyticsManager
import app.analytics.Analytics

/**
 * 广告请求回调适配器。
 *
 * 在 AirplayController.loadAd() 中使用，记录首次连接广告与切换广告的不同事件。
 *
 * @param isFirst true = 首次连接广告, false = 切换广告
 */
class AdRequestCallback(isFirst: Boolean) : AdManager.RequestListener {
    private val isFirst: Boolean

    init {
        this.isFirst = isFirst
    }

    /**
     * adInfo is not read; the logged event depends only on isFirst.
     */
    override fun onRequest(adInfo: AdManager.AdInfo) {
        if (this.isFirst) {
            AnalyticsManager.logEvent("tv_first_interstitial_request", null)
            Analytics.logEvent(null, "tv_first_interstitial_request")
        } else {
            AnalyticsManager.logEvent("tv_play_switch_interstitial_request", null)
            Analytics.logEvent(null, "tv_play_switch_interstitial_request")
        }
    }

    /**
     * Loading is not logged; only the request, failure and show steps are.
     */
    override fun onLoaded() {
    }

    override fun onFailed(error: String) {
        val params: Bundle?
        if (this.isFirst) {
            // The same bundle goes to both sinks, so the two failure reports carry identical
            // parameters.
            params = bundleOf("source" to error)
            AnalyticsManager.logEvent("tv_first_interstitial_request_failed", params)
            Analytics.logEvent(params, "tv_first_interstitial_request_failed")
        } else {
            params = bundleOf("source" to error)
            AnalyticsManager.logEvent("tv_play_interstitial_request_failed", params)
            Analytics.logEvent(params, "tv_play_interstitial_request_failed")
        }
    }

    override fun onShow() {
        if (this.isFirst) {
            AnalyticsManager.logEvent("tv_first_interstitial_success", null)
            Analytics.logEvent(null, "tv_first_interstitial_success")
        } else {
            AnalyticsManager.logEvent("tv_play_switch_interstitial_success", null)
            Analytics.logEvent(null, "tv_play_switch_interstitial_success")
        }
    }
}
