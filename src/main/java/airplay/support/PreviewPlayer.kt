package airplay.support

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player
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

        // The listener is attached last because onPlaybackStateChanged reads handler and progressRunnable, and both
        // must already be assigned.
        player.addListener(playerListener)
    }

    fun getDuration(): Long {
        // A negative duration is reported as 0.
        return if (player.duration >= 0) player.duration else 0
    }

    fun getPosition(): Long {
        if (player.currentPosition < 0) {
            return 0
        }
        // For example, position 5200 with duration 5000 gives 5000. If the duration is 0 or below,
        // the position is returned without a cap.
        return if (player.duration > 0 && player.currentPosition > player.duration) {
            player.duration
        } else {
            player.currentPosition
        }
    }

    fun play() {
        // When playback has ended, it first seeks back to position 0.
        if (player.playbackState == Player.STATE_ENDED) {
            player.seekTo(0L)
        }
        // player.play() runs only while SessionRegistry.playbackEnabled is true, here and in seekTo.
        if (SessionRegistry.playbackEnabled) {
            player.play()
        }
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
        if (SessionRegistry.playbackEnabled) {
            player.play()
        }
    }

    companion object {
        @JvmStatic
        fun updateState(preview: PreviewPlayer) {
            val mediaPlayer = preview.player
            // The player state maps as follows: STATE_IDLE to 0, STATE_BUFFERING to 1, and
            // STATE_READY to 2 or 3 depending on playWhenReady. Any other state maps to 0.
            val newState = if (mediaPlayer.playbackState == Player.STATE_IDLE) {
                0
            } else if (mediaPlayer.playbackState == Player.STATE_BUFFERING) {
                1
            } else if (mediaPlayer.playbackState == Player.STATE_READY) {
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
