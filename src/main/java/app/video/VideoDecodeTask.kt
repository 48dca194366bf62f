package app.video

/**
 * Kind 0 (the only one): the decode loop of [decoder], feeding queued frames to the codec until
 * the decoder is stopped.
 */
class VideoDecodeTask(private val decoder: VideoDecoder, private val kind: Int) : Runnable {
    override fun run() {
        while (!decoder.stopped) {
            val frame = decoder.queue.peek()
            if (!decoder.decode(frame) || frame == null) {
                // 5 ms of real time (SystemClock.sleep only moves the fake clock of a Robolectric test).
                Thread.sleep(5)
                continue
            }
            decoder.queue.remove(frame)
        }
    }
}
