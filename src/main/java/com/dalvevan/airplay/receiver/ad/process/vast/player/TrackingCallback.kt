package com.dalvevan.airplay.receiver.ad.process.vast.player

import network.HttpClient

/**
 * Result of one tracking GET sent by [VastAdSession.sendTrackingUrls]; [source] names the event
 * that sent it. The answer is only logged.
 */
class TrackingCallback(val source: String) : HttpClient.Callback {
    override fun onSuccess(code: Int, body: String) {
        VastAdSession.DebugLog.log("tracking from:$source code:$code")
    }

    override fun onFailure(e: Exception) {
        VastAdSession.DebugLog.log("tracking from:$source failed:${e.message}")
    }
}
