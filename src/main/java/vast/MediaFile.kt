package vast

/** A MediaFile element; only its URL text is kept. */
class MediaFile {
    var url: String? = null
}
