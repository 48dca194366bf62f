package vast

/** The VideoClicks element: where a click leads and the URLs to call on a click. */
class VideoClicks {
    var clickThrough: String? = null
    var clickTrackings: ArrayList<String>? = null
}
