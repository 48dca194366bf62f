package airplay.support

import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import playback.ProgressRunnable
import app.receiver.session.SessionRegistry
import java.util.concurrent.CopyOnWriteArrayList

class PreviewPlayer(val activity: VideoCastActivity) {

    val player: ExoPlayer
    /**
     * CopyOnWriteArrayList lets listeners add or remove themselves during updateState's loop
     * without ConcurrentModificationException.
     */
    val listeners = CopyOnWriteArrayList<PlayerListener>()
    var playbackState = 0
    val playerListener: PlayerEventListener
    val handler: Handler
    val progressRunnable: ProgressRunnable

    interface PlayerListener {
        fun onStateChanged(state: Int)
        fun onProgress(position: Long, duration: Long)
    }

    init {
        player = ExoPlayer.Builder(activity).build()
        playerListener = PlayerEventListener(this)
        handler = Handler(Looper.getMainLooper())
        progressRunnable = ProgressRunnable(this)

        // The listener is attached last because L reads handler and progressRunnable, and both
        // must already be assigned.
        player.addListener(playerListener)
    }

    fun getDuration(): Long {
        // A negative i0() is reported as 0.
        return if (player.duration >= 0) player.duration else 0
    }

    fun getPosition(): Long {
        if (player.currentPosition < 0) {
            return 0
        }
        // For example, f0()=5200 with i0()=5000 gives 5000. If i0() is 0 or below, f0() is
        // returned without a cap.
        return if (player.duration > 0 && player.currentPosition > player.duration) {
            player.duration
        } else {
            player.currentPosition
        }
    }

    fun play() {
        // When p() is 4, X is first called with position 0.
        if (player.playbackState == 4) {
            player.seekTo(0L)
        }
        // x() runs only while SessionRegistry.closeSession is true, here and in seekTo.
        if (SessionRegistry.playbackEnabled) {
            player.play()
        }
    }

    fun seekTo(position: Long) {
        "seekTo position=$position"
        player.seekTo(position)
        if (SessionRegistry.playbackEnabled) {
            player.play()
        }
    }

    companion object {
        @JvmStatic
        fun updateState(preview: PreviewPlayer) {
            val mediaPlayer = preview.player
            // p() maps as follows: 1 to 0, 2 to 1, and 3 to 2 or 3 depending on r(). Any other
            // value maps to 0.
            val newState = if (mediaPlayer.playbackState == 1) {
                0
            } else if (mediaPlayer.playbackState == 2) {
                1
            } else if (mediaPlayer.playbackState == 3) {
                if (mediaPlayer.playWhenReady) 2 else 3
            } else {
                0
            }
            // playbackState is stored before the loop, so listeners that read it see the new
            // value.
            preview.playbackState = newState
            for (listener in preview.listeners) {
                listener.onStateChanged(newState)
            }
        }
    }
}
