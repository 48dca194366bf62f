/*
 * Holds a prepared player and its parsed VAST data for one ad, and sends the ad's tracking URLs as
 * GET requests. currentInstance is how VastPlayActivity picks up the session to show, and finished
 * is set when that activity closes the ad.
 */
package com.dalvevan.airplay.receiver.ad.process.vast.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import app.util3.Browser
import network.HttpClient
import app.vast.TrackingEvent
import vast.VastAd
import vastad.AdHandle
import java.util.ArrayList
import java.util.Locale

class VastAdSession(
    val player: ExoPlayer,
    val adData: VastAd
) {
    companion object {
        var currentInstance: VastAdSession? = null

        fun sendTrackingUrls(context: Context, list: List<String>?, source: String) {
            // A null list sends nothing. Each URL gets its own request, tagged with source for
            // TrackingCallback.
            list?.forEach {
                DebugLog.log("sendGetRequest url:$it")
                DebugLog.log("makeGetRequest from:$source")
                HttpClient().request(
                    context,
                    "GET",
                    it,
                    TrackingCallback(source)
                )
            }
        }
    }

    var sessionHandle: AdHandle? = null
    var finished = false

    /**
     * Notifies the ad listener, then fires the click tracking URLs and opens the click-through
     * page; each step is skipped when its data is null.
     */
    fun handleClick(context: Context) {
        sessionHandle?.let {
            val listener = it.ad.listener
            if (listener != null) {
                listener.onAdClicked()
            }
        }
        adData.videoClicks?.let {
            it.clickTrackings?.let {
                sendTrackingUrls(context, it, "clickAd")
            }
            it.clickThrough?.let {
                Browser.openUrl(context, it)
            }
        }
    }

    fun trackProgress(context: Context, tag: TrackingEvent) {
        DebugLog.log("playProgress tag:$tag")
        val list = ArrayList<String>().apply {
            adData.trackings?.forEach { tracking ->
                if (tracking.event?.lowercase(Locale.ROOT) == tag.toString()) {
                    tracking.url?.let {
                        add(it)
                    }
                }
            }
        }
        sendTrackingUrls(context, list, "playProgress_$tag")
    }

    object DebugLog {
        // Debug output is disabled; messages are discarded.
        fun log(msg: String) {
        }
    }
}
