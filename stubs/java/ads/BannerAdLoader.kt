// Stand-in for the ad network SDK (not available here): banner ads. A request never fills: it is reported as failed and the loading area is hidden.
package ads

import adconfig.AdSettings
import android.app.Activity
import android.view.ViewGroup
import com.dalvevan.airplay.receiver.ad.response.FailedCause
import placement.AdPlacement

object BannerAdLoader {
    /** Set while the screen showing a banner is paused. */
    var paused = false

    interface BannerListener {
        fun onBannerRequest()
        fun onBannerRequestSuccess()
        fun onBannerRequestFailed(error: String)
        fun onAdImpression()
        fun onBannerUserClick()
        fun onBannerUserTrigger()
        fun hideLoading()
        fun hideBanner()
    }

    fun load(activity: Activity, settings: AdSettings, container: ViewGroup, placement: AdPlacement, listener: BannerListener) {
        listener.onBannerRequest()
        listener.onBannerRequestFailed(FailedCause.NO_FILL.toString())
        listener.hideLoading()
    }
}
