// Stand-in for the ad network SDK (not available here): one VAST ad from load to close.
package vastad

import com.dalvevan.airplay.receiver.ad.process.vast.player.VastAdSession

/**
 * [ad] holds the loaded [VastAdSession] and the SDK's [Listener]; [finish] is called by the ad page
 * when it is done and runs [onFinish] once.
 */
class AdHandle {
    val ad = Ad()

    /** Set by the stand-in when the ad is shown: reports the ad closed to the caller of showAd. */
    var onFinish: (() -> Unit)? = null

    class Ad {
        var listener: Listener? = null
        var session: VastAdSession? = null
        var loading = false
    }

    interface Listener {
        fun onAdLoaded(session: VastAdSession)

        fun onAdShowFailed()

        fun onAdImpression()

        fun onAdClicked()
    }

    fun finish() {
        val done = onFinish
        onFinish = null
        done?.invoke()
    }
}
