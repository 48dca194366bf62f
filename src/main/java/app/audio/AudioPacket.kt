package app.audio

/** One encoded audio packet; times in the engine's units (presentation) and ms (post). */
class AudioPacket {
    var data: ByteArray? = null
    var presentationTime: Long = 0
    var postTime: Long = 0
}
