package app.vast

/**
 * The ad progress points the player reports. The names are lower case because
 * VastAdSession.trackProgress matches them against the lower-cased event attribute of each
 * [vast.Tracking].
 */
@Suppress("EnumEntryName")
enum class TrackingEvent {
    start, firstquartile, midpoint, thirdquartile, complete, skip
}
