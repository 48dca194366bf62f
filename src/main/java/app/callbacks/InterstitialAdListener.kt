/*
 * Reports interstitial load events to two analytics sinks: request, failure and load each log one
 * event name to both AnalyticsManager and Analytics, while onAdShown does nothing.
 */
package app.callbacks

import androidx.core.os.bundleOf

import ads.InterstitialHelper

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

import remote.market.analytics.AnalyticsManager

import app.analytics.Analytics

class InterstitialAdListener : InterstitialHelper.LoadListener {
    override fun onAdRequest(type: InterstitialHelper.AdType) {
        AudioPlayActivity.log("onAdRequest $type")
        AnalyticsManager.logEvent("tv_play_switch_interstitial_request", null)
        Analytics.logEvent(null, "tv_play_switch_interstitial_request")
    }

    override fun onAdFailed(error: String) {
        // The failure string becomes the source parameter, and one bundle is passed to both calls.
        val bundle = bundleOf("source" to error)
        AnalyticsManager.logEvent("tv_play_interstitial_request_failed", bundle)

        Analytics.logEvent(bundle, "tv_play_interstitial_request_failed")
    }

    override fun onAdLoaded() {
        AnalyticsManager.logEvent("tv_play_switch_interstitial_success", null)

        Analytics.logEvent(null, "tv_play_switch_interstitial_success")
    }

    override fun onAdShown() {
    }
}
