package vast

/**
 * One inline VAST ad as [app.util3.MiscUtils.parseVast] fills it: the impression URL, the click
 * URLs, the media files (only the first one is played) and the tracking URLs per event.
 */
class VastAd {
    var impression: String? = null
    var videoClicks: VideoClicks? = null
    var mediaFiles: ArrayList<MediaFile>? = null
    var trackings: ArrayList<Tracking>? = null
}
