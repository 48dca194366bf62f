package app.receiver.session

/** Errors a stream session reports to its listener (SessionCallback.onData for registry sessions). */
enum class ErrorInfo {
    VIDEO_DECODE_ERROR,
    AUDIO_DECODE_ERROR
}
