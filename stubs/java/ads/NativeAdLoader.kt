// Stand-in for the ad network SDK (not available here): native ads. A request never fills: it is reported as failed and the ad views are hidden.
package ads

import adconfig.AdSettings
import android.app.Activity
import com.dalvevan.airplay.receiver.ad.response.FailedCause
import com.dalvevan.airplay.receiver.ad.response.models.nati.NativeAd

object NativeAdLoader {
    enum class RequestType { NATIVE }

    interface Listener {
        fun onRequest(type: RequestType)
        fun onAdRequestFailed(error: String)
        fun onAdCompleteFailed()
        fun onAdLoadSuccess(ad: NativeAd)
        fun onAdImpression()
        fun onAdTrigger()
        fun onAdClick()
        fun onAdDismissed()
    }

    fun load(activity: Activity, config: AdSettings, listener: Listener) {
        listener.onRequest(RequestType.NATIVE)
        listener.onAdRequestFailed(FailedCause.NO_FILL.toString())
        listener.onAdCompleteFailed()
    }
}
