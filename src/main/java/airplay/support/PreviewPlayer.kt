package airplay.support

import M6.k_2
import android.os.Handler
import android.os.Looper
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.e_2
import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity
import playback.ProgressRunnable
import app.receiver.session.SessionRegistry
import java.util.concurrent.CopyOnWriteArrayList

class PreviewPlayer(val activity: VideoCastActivity) {

    val player: e_2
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
        val builder = ExoPlayer.b_2(activity)
        // builder.v has to be false here, and it is set to true before e_2 is built from the
        // builder.
        k_2.g(!builder.v)
        builder.v = true
        player = e_2(builder)
        playerListener = PlayerEventListener(this)
        handler = Handler(Looper.getMainLooper())
        progressRunnable = ProgressRunnable(this)

        // The listener is attached last because L reads handler and progressRunnable, and both
        // must already be assigned.
        player.l.a(playerListener)
    }

    fun getDuration(): Long {
        // A negative i0() is reported as 0.
        return if (player.i0() >= 0) player.i0() else 0
    }

    fun getPosition(): Long {
        if (player.f0() < 0) {
            return 0
        }
        // For example, f0()=5200 with i0()=5000 gives 5000. If i0() is 0 or below, f0() is
        // returned without a cap.
        return if (player.i0() > 0 && player.f0() > player.i0()) {
            player.i0()
        } else {
            player.f0()
        }
    }

    fun play() {
        // When p() is 4, X is first called with position 0.
        if (player.p() == 4) {
            player.X(player.z(), 0L, false)
        }
        // x() runs only while SessionRegistry.closeSession is true, here and in seekTo.
        if (SessionRegistry.closeSession) {
            player.x()
        }
    }

    fun seekTo(position: Long) {
        "seekTo position=$position"
        player.X(player.z(), position, false)
        if (SessionRegistry.closeSession) {
            player.x()
        }
    }

    companion object {
        @JvmStatic
        fun updateState(preview: PreviewPlayer) {
            val mediaPlayer = preview.player
            // p() maps as follows: 1 to 0, 2 to 1, and 3 to 2 or 3 depending on r(). Any other
            // value maps to 0.
            val newState = if (mediaPlayer.p() == 1) {
                0
            } else if (mediaPlayer.p() == 2) {
                1
            } else if (mediaPlayer.p() == 3) {
                if (mediaPlayer.r()) 2 else 3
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
