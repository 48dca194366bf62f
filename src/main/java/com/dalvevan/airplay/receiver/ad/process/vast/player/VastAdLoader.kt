/*
 * Turns a successful bid into a ready-to-show VAST video ad. The bid's markup is parsed as VAST
 * XML, the first media file URL is loaded into a paused ExoPlayer, and the result is wrapped in a
 * VastAdSession attached to the callback's ad. Every failure, in either bid callback, is reported
 * as exactly one FailedCause to the callback before the method returns.
 */
package com.dalvevan.airplay.receiver.ad.process.vast.player

import android.content.Context
import android.util.Xml
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.util.EventLogger
import bid.BidListener
import com.dalvevan.airplay.receiver.ad.response.FailedCause
import com.dalvevan.airplay.receiver.ad.response.models.Bid
import app.util3.MiscUtils
import org.xmlpull.v1.XmlPullParser
import vast.VastAd
import vastad.AdLoadCallback
import java.io.StringReader

class VastAdLoader(val callback: AdLoadCallback) : BidListener {
    override fun onBidSuccess(
        context: Context,
        bid: Bid,
        thirdPartyTrackings: ArrayList<String>?) {
        val adm = bid.adm
        if (adm.isNullOrEmpty()) {
            callback.onFailed(FailedCause.NO_ADM)
            return
        }

        var vast: VastAd?
        try {
            // use closes the reader even when parsing throws; any exception is logged and then
            // treated the same as a null parse result.
            vast = StringReader(adm).use {
                val parser: XmlPullParser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(it)
                MiscUtils.parseVast(parser)
            }
        } catch (e: Exception) {
            MiscUtils.log("e:${e.message}")
            vast = null
        }

        // Markup that does not parse, or names no media file, fails the load as VAST_PARSE_FAILED.
        if (vast == null) {
            callback.onFailed(FailedCause.VAST_PARSE_FAILED)
            return
        }

        val mediaFiles = vast.mediaFiles
        if (mediaFiles.isNullOrEmpty()) {
            callback.onFailed(FailedCause.VAST_PARSE_FAILED)
            return
        }

        // Only the first media file is used; a null URL on it fails the load even if later files
        // have one.
        val mediaUrl: String = mediaFiles[0].url ?: run {
            callback.onFailed(FailedCause.VAST_PARSE_FAILED)
            return
        }

        // Build the player with its track selector, queue the media item and prepare it paused
        val exoPlayer = ExoPlayer.Builder(context)
            .setTrackSelector(DefaultTrackSelector(context))
            .build()
        exoPlayer.setMediaItem(MediaItem.fromUri(mediaUrl))
        exoPlayer.prepare()
        // prepare starts buffering, but playWhenReady is false, so nothing plays until
        // VastPlayActivity calls play.
        exoPlayer.playWhenReady = false
        exoPlayer.addAnalyticsListener(EventLogger())

        val adSession = VastAdSession(exoPlayer, vast)
        val ad = callback.ad
        ad.session = adSession
        // The session is attached and loading is cleared before onAdLoaded, so the listener sees a
        // finished ad.
        ad.loading = false
        val listener = ad.listener
        if (listener != null) {
            listener.onAdLoaded(adSession)
        }
    }

    override fun onBidFailed(e: Exception?) {
        if (e == null) {
            callback.onFailed(FailedCause.OTHER_FAILED)
            return
        }
        when {
            // "204" maps to NO_FILL and a host-resolution message maps to UN_RESOLVE. A null
            // message matches neither string and holds no host text, so it ends in OTHER_FAILED.
            e.message.equals("204") -> callback.onFailed(FailedCause.NO_FILL)
            e.message.equals(FailedCause.NO_BID.toString()) -> callback.onFailed(FailedCause.NO_BID)
            else -> {
                if (e.message?.contains("Unable to resolve host") == true) {
                    callback.onFailed(FailedCause.UN_RESOLVE)
                } else {
                    callback.onFailed(FailedCause.OTHER_FAILED)
                }
            }
        }
    }
}
