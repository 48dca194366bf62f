package app.video

import android.view.Surface

/**
 * Runs on the codec thread: moves decoding onto [surface]. The same surface again is ignored
 * unless [forceUpdate].
 */
class SurfaceUpdateTask(
    private val decoder: VideoDecoder,
    private val surface: Surface,
    private val forceUpdate: Boolean
) : Runnable {
    override fun run() {
        if (forceUpdate || surface !== decoder.surface) {
            decoder.surface = surface
            decoder.configure()
        }
    }
}
