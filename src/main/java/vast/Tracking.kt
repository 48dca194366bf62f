package vast

/** A Tracking element: its event attribute as written (e.g. "firstQuartile") and its URL. */
class Tracking {
    var event: String? = null
    var url: String? = null
}
