package app.audio

/**
 * Set-up of an audio decode session. With [noDecoder] the engine delivers 16-bit PCM that is
 * played as it comes; otherwise the packets are [audioFormat] (AAC) and go through MediaCodec.
 * With [syncThreadPlay] packets are decoded and written on the caller's thread.
 */
class AudioConfig(
    var audioFormat: String,
    val sampleRate: Int,
    val noDecoder: Boolean,
    val syncThreadPlay: Boolean
)
