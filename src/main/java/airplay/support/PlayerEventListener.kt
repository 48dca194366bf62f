package airplay.support

import android.util.Log
import androidx.media3.common.PlaybackException
import q0.C_2
import q0.D_2
import q0.G_2
import q0.q_2
import q0.s_2
import q0.t_2
import q0.v_2
import q0.w_2
import s0.b_2

class PlayerEventListener(val preview: PreviewPlayer) : w_2.c_2 {

    override fun A(commands: w_2.a_2?) {}

    override fun B(volume: Int, muted: Boolean) {}

    override fun D(reason: Int, enabled: Boolean) {}

    override fun E(volume: Float) {}

    override fun G(events: w_2.b_2?) {}

    override fun J(error: PlaybackException?) {}

    /**
     * L and f0 are the only callbacks that act. All the others do nothing.
     */
    override fun L(playbackState: Int) {
        Log.d("PreviewPlayer", "onPlaybackStateChanged state=$playbackState")
        if (playbackState == 4) {
            // The pending progressRunnable is removed only for state 4, before listeners are
            // notified.
            preview.handler.removeCallbacks(preview.progressRunnable)
        }
        // updateState reads the state again from the player instead of using the value passed in
        // here.
        PreviewPlayer.updateState(preview)
    }

    override fun O(parameters: v_2?) {}

    override fun S(error: PlaybackException?) {}

    override fun U(enabled: Boolean) {}

    override fun W(width: Int, height: Int) {}

    override fun a(size: G_2?) {}

    override fun b(value: Int) {}

    override fun c(value: Int) {}

    override fun f0(isPlaying: Boolean) {
        Log.d("PreviewPlayer", "onIsPlayingChanged isPlaying=$isPlaying")
        // A change in r() alone can move the mapped state between 2 and 3, so it triggers an
        // update too.
        PreviewPlayer.updateState(preview)
    }

    override fun g(group: b_2?) {}

    override fun k(value: C_2?) {}

    override fun l(value: t_2?) {}

    override fun m(value: s_2?) {}

    override fun o(reason: Int, oldPosition: w_2.d_2?, newPosition: w_2.d_2?) {}

    override fun p(value: Int) {}

    override fun r(mediaItem: q_2?, reason: Int) {}

    override fun u(enabled: Boolean) {}

    override fun v() {}

    override fun w(enabled: Boolean) {}

    override fun y(list: List<*>?) {}

    override fun z(value: D_2?) {}
}
