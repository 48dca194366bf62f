// Stand-in for the ad network SDK (not available here): the full-screen ads around casts. No ad is ever ready, except a VAST test ad.
package ads

import adscene.AdScene
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastAdLoader
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastAdSession
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastPlayActivity
import com.dalvevan.airplay.receiver.ad.response.FailedCause
import com.dalvevan.airplay.receiver.ad.response.models.Bid
import network.HttpClient
import vastad.AdHandle
import vastad.AdLoadCallback

/**
 * [loadAd] reports a failure (NO_FILL) and [showAd] reports the ad closed at once, so the cast
 * plays. The one exception: while [AdController.VAST_TEST_URL] names a VAST document on this
 * machine, [loadAd] fetches it over HTTP and gives it to the app's [VastAdLoader] as the bid's adm,
 * and [showAd] puts the loaded session into [VastAdSession.currentInstance] and opens
 * [VastPlayActivity]; the ad page's finish reports the ad closed. A show asked for while the ad
 * is still loading waits for the load; a failed load reports the ad closed.
 */
object AdManager {
    interface RequestListener {
        fun onRequest(adInfo: AdInfo)
        fun onLoaded()
        fun onFailed(error: String)
        fun onShow()
    }

    interface InteractionListener {
        fun onUserClick()
        fun onUserTrigger()
        fun onClosed()
        fun onDismissed()
        fun onCompleted()
        fun onAdImpression()
    }

    class AdInfo(val provider: String, val scene: AdScene)

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The last VAST ad requested and not yet shown; used on the main thread only. */
    private var pending: Request? = null

    fun loadAd(context: Context, provider: String, listener: RequestListener, scene: AdScene) {
        listener.onRequest(AdInfo(provider, scene))
        val url = AdController.vastTestUrl()
        if (url == null) {
            listener.onFailed(FailedCause.NO_FILL.toString())
            return
        }
        val request = Request(listener)
        onMain {
            pending?.drop()
            pending = request
        }
        val loader = VastAdLoader(request)
        HttpClient().request(context, "GET", url, object : HttpClient.Callback {
            override fun onSuccess(code: Int, body: String) = onMain {
                if (code in 200..299) {
                    loader.onBidSuccess(context, Bid(body), null)
                } else {
                    loader.onBidFailed(Exception(code.toString()))
                }
            }

            override fun onFailure(e: Exception) = onMain { loader.onBidFailed(e) }
        })
    }

    fun showAd(activity: Activity, listener: InteractionListener, scene: AdScene) = onMain {
        val request = pending
        if (request == null || (!request.handle.ad.loading && request.handle.ad.session == null)) {
            listener.onClosed()
            return@onMain
        }
        request.activity = activity
        request.interaction = listener
        if (!request.handle.ad.loading) {
            request.show()
        }
    }

    private fun onMain(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    /** One VAST ad: the loader's callback and the SDK listener of its [AdHandle]. */
    private class Request(val requestListener: RequestListener) : AdLoadCallback, AdHandle.Listener {
        val handle = AdHandle()
        override val ad = handle.ad
        var activity: Activity? = null
        var interaction: InteractionListener? = null

        init {
            ad.loading = true
            ad.listener = this
        }

        override fun onAdLoaded(session: VastAdSession) {
            requestListener.onLoaded()
            if (pending !== this && interaction == null) {
                drop()
                return
            }
            if (interaction != null) show()
        }

        override fun onFailed(cause: FailedCause) {
            ad.loading = false
            requestListener.onFailed(cause.toString())
            if (pending === this) pending = null
            closed()
        }

        /** The ad page closes next and its finish reports the ad closed. */
        override fun onAdShowFailed() {
        }

        override fun onAdImpression() {
            interaction?.onAdImpression()
        }

        override fun onAdClicked() {
            interaction?.onUserClick()
        }

        fun show() {
            val session = ad.session
            val host = activity
            if (pending === this) pending = null
            if (session == null || host == null) {
                closed()
                return
            }
            session.sessionHandle = handle
            handle.onFinish = { closed() }
            VastAdSession.currentInstance = session
            requestListener.onShow()
            host.startActivity(Intent(host, VastPlayActivity::class.java))
        }

        /** Replaced by a newer request before it was shown: its player is released. */
        fun drop() {
            ad.session?.player?.release()
            ad.session = null
        }

        fun closed() {
            if (VastAdSession.currentInstance?.sessionHandle === handle) VastAdSession.currentInstance = null
            val listener = interaction
            interaction = null
            listener?.onClosed()
        }
    }
}
