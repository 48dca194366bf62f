// Stand-in for the ad network SDK (not available here): interstitial ads. A preload never fills; show shows nothing and reports the ad closed at once.
package ads

import adscene.AdScene
import android.app.Activity
import com.dalvevan.airplay.receiver.ad.response.FailedCause

object InterstitialHelper {
    enum class AdType { INTERSTITIAL }

    interface LoadListener {
        fun onAdRequest(type: AdType)
        fun onAdFailed(error: String)
        fun onAdLoaded()
        fun onAdShown()
    }

    interface ShowCallback {
        fun onUserClick()
        fun onUserTrigger()
        fun onAdClosed()
        fun onAdSkipped()
        fun onAdFinished()
        fun onAdImpression()
    }

    fun preload(activity: Activity, adUnit: String, listener: LoadListener, scene: AdScene) {
        listener.onAdRequest(AdType.INTERSTITIAL)
        listener.onAdFailed(FailedCause.NO_FILL.toString())
    }

    /** The caller's "ad closed" path runs at once (it resumes or closes the paused audio). */
    fun show(activity: Activity, callback: ShowCallback, scene: AdScene) {
        callback.onAdClosed()
    }
}
