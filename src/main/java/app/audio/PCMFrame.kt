package app.audio

/** A chunk of 16-bit PCM ready for the AudioTrack. */
class PCMFrame(val presentationTime: Long, val postTime: Long, val data: ByteArray?)
