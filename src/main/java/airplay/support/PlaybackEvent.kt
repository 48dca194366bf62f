/*
 * Carries one playback request: a session id plus an optional url, shortened url, start position,
 * external flag and client name. create is for when only the session id is known, and
 * createWithDetails fills every field. Fields are public and mutable, and each get method returns
 * its field as stored.
 */
package airplay.support

class PlaybackEvent {

    @JvmField
    var sid: String? = null

    @JvmField
    var url: String? = null

    @JvmField
    var truncatedUrl: String? = null

    /**
     * Nullable because create leaves it unset, so readers must handle null.
     */
    @JvmField
    var startPosition: Double? = null

    @JvmField
    var isExternal: Boolean? = null

    @JvmField
    var clientName: String? = null

    companion object {
        @JvmStatic
        fun create(sid: String): PlaybackEvent {
            // Only sid is set, so the other five fields stay null.
            val event = PlaybackEvent()
            event.sid = sid
            return event
        }

        @JvmStatic
        fun createWithDetails(
            sid: String,
            url: String,
            truncatedUrl: String,
            startPosition: Double,
            isExternal: Boolean,
            clientName: String
        ): PlaybackEvent {
            // Every field is set here, so startPosition and isExternal are never null on events built
            // this way.
            val event = PlaybackEvent()
            event.sid = sid
            event.url = url
            event.truncatedUrl = truncatedUrl
            event.startPosition = startPosition
            event.isExternal = isExternal
            event.clientName = clientName
            return event
        }
    }

    fun getSid(): String? = sid

    fun getUrl(): String? = url

    fun getTruncatedUrl(): String? = truncatedUrl

    fun getStartPosition(): Double? = startPosition

    fun getIsExternal(): Boolean? = isExternal

    fun getClientName(): String? = clientName
}
