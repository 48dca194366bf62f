// Stand-in for the ad network SDK (not available here): a native ad as the loader delivers it. NativeAdLoader never delivers one.
package com.dalvevan.airplay.receiver.ad.response.models.nati

import android.app.Activity

class NativeAd {
    var native: Native? = null

    class Native {
        var assets: List<Asset>? = null
        var link: Link? = null
        var eventtrackers: List<EventTracker>? = null
    }

    class Asset {
        var img: Img? = null
        var title: Title? = null
    }

    /** [type] 1 icon, 2 small and 3 large main image. */
    class Img {
        var type: Int? = null
        var url: String? = null
        var w: Int? = null
        var h: Int? = null
    }

    class Title {
        var text: String? = null
    }

    class Link {
        var url: String? = null
        var clicktrackers: List<String>? = null
    }

    class EventTracker {
        var method: Int? = null
        var event: Int? = null
        var url: String? = null
    }

    /** Would report the ad as shown; there is no ad network to report to. */
    fun triggerShow(activity: Activity) {
    }

    /** Would open the ad's link; there is no ad network to serve one. */
    fun triggerClick(activity: Activity) {
    }
}
