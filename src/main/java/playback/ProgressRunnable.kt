package playback

import airplay.support.PreviewPlayer

/**
 * Reports the position and duration of [preview] to its listeners every half second, re-posting
 * itself on the player's handler until it is removed (at the end of playback and when the page
 * closes).
 */
class ProgressRunnable(private val preview: PreviewPlayer) : Runnable {
    override fun run() {
        val position = preview.getPosition()
        val duration = preview.getDuration()
        for (listener in preview.listeners) {
            listener.onProgress(position, duration)
        }
        preview.handler.postDelayed(this, 500L)
    }
}
