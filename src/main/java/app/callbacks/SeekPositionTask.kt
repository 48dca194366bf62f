/*
 * Multiplies the position by 1000 before seekTo, so 12.5 becomes 12500.
 */
package app.callbacks

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity

class SeekPositionTask(
    private val activity: VideoCastActivity,
    private val position: Double,
) : Runnable {
    override fun run() {
        activity.player.seekTo((position * 1000).toLong())
    }
}
