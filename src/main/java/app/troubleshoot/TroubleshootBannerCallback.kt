/*
 * Receives banner ad callbacks, logs each one as an event, and drives the banner's loading
 * wrapper: success stops its animation and gives it the loaded background, while hideLoading and
 * hideBanner both remove it from layout.
 */
package app.troubleshoot

import android.content.Context
import android.view.View

import androidx.core.os.bundleOf

import ads.BannerAdLoader
import app.analytics.Analytics

import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.FragmentTroubleshootLandBinding
import com.dalvevan.airplay.receiver.ui.view.LoadingAnimationWrapper

import remote.market.analytics.AnalyticsManager

/**
 * Each banner event is reported to both AnalyticsManager and Analytics under the same name.
 * Load results are shown on the binding's loading wrapper.
 */
class TroubleshootBannerCallback(
    val binding: FragmentTroubleshootLandBinding,
    val context: Context
) : BannerAdLoader.BannerListener {

    override fun onBannerRequest() {
        AnalyticsManager.logEvent("tv_troubleshoot_banner_request", null)
        // Analytics takes the bundle first and the event name second, the reverse order of
        // AnalyticsManager.
        Analytics.logEvent(null, "tv_troubleshoot_banner_request")
    }

    override fun onBannerRequestSuccess() {
        AnalyticsManager.logEvent("tv_troubleshoot_banner_request_success", null)
        Analytics.logEvent(null, "tv_troubleshoot_banner_request_success")

        LoadingAnimationWrapper.stopAnimation(binding.bannerLoadingWrapper)
        // Passing a color resource to getDrawable yields a solid ColorDrawable, which replaces the
        // wrapper's background.
        binding.bannerLoadingWrapper.background = context.getDrawable(R.color.banner_loaded_bg)
    }

    /**
     * Failure only logs, so the wrapper keeps animating until hideLoading or hideBanner runs.
     */
    override fun onBannerRequestFailed(error: String) {
        // The error text travels under the key source, so a failure string "no fill" gives a
        // bundle holding source = "no fill".
        val bundle = bundleOf("source" to error)
        AnalyticsManager.logEvent("tv_troubleshoot_banner_request_failed", bundle)
        Analytics.logEvent(bundle, "tv_troubleshoot_banner_request_failed")
    }

    override fun onAdImpression() {
        AnalyticsManager.logEvent("tv_troubleshoot_banner_user_impression", null)
        Analytics.logEvent(null, "tv_troubleshoot_banner_user_impression")
    }

    override fun onBannerUserClick() {
        AnalyticsManager.logEvent("tv_troubleshoot_banner_user_click", null)
        Analytics.logEvent(null, "tv_troubleshoot_banner_user_click")
    }

    override fun onBannerUserTrigger() {
        AnalyticsManager.logEvent("tv_troubleshoot_banner_user_trigger", null)
        Analytics.logEvent(null, "tv_troubleshoot_banner_user_trigger")
    }

    override fun hideLoading() {
        binding.bannerLoadingWrapper.visibility = View.GONE
    }

    /**
     * Has the same effect as hideLoading: GONE hides the wrapper and everything inside it and
     * frees the space it took.
     */
    override fun hideBanner() {
        binding.bannerLoadingWrapper.visibility = View.GONE
    }
}
