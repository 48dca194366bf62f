package airplay.support

import android.util.Log
import androidx.media3.common.Player

class PlayerEventListener(val preview: PreviewPlayer) : Player.Listener {

    /**
     * onPlaybackStateChanged and onIsPlayingChanged are the only callbacks that act.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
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

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d("PreviewPlayer", "onIsPlayingChanged isPlaying=$isPlaying")
        // A change in playWhenReady alone can move the mapped state between 2 and 3, so it
        // triggers an update too.
        PreviewPlayer.updateState(preview)
    }
}
