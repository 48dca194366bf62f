package app.video

/** Runs on the codec thread: takes the stream's new format and rebuilds the codec for it. */
class FormatUpdateTask(
    private val decoder: VideoDecoder,
    private val mime: String,
    private val width: Int,
    private val height: Int
) : Runnable {
    override fun run() {
        decoder.mime = mime
        decoder.width = width
        decoder.height = height
        decoder.configure()
    }
}
