package app.video

/** One Annex-B access unit of the mirrored stream; [pts] in ms. */
class VideoFrame(val data: ByteArray?, val pts: Long)
