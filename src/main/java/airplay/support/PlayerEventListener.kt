/*
 * Bridges ExoPlayer events to a PreviewPlayer. PreviewPlayer's init attaches this listener to its
 * own player. When the playback state or isPlaying changes, the listener calls
 * PreviewPlayer.updateState. updateState recomputes the preview's playbackState code and passes it
 * to every PlayerListener registered on the preview. Once playback ends, it also cancels the
 * progressRunnable waiting on the preview's handler.
 */
package airplay.support

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup

/**
 * The two acting callbacks read this preview's handler and progressRunnable.
 */
class PlayerEventListener(val preview: PreviewPlayer) : Player.Listener {

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {}

    override fun onVolumeChanged(volume: Float) {}

    override fun onEvents(player: Player, events: Player.Events) {}

    /**
     * Errors are ignored here, but if an error moves the player to STATE_IDLE,
     * onPlaybackStateChanged still runs and updateState reports 0.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    /**
     * onPlaybackStateChanged and onIsPlayingChanged are the only callbacks that act. All the
     * others do nothing.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        Log.d("PreviewPlayer", "onPlaybackStateChanged state=$playbackState")
        // Idle, buffering and ready leave any posted progressRunnable in place.
        if (playbackState == Player.STATE_ENDED) {
            // The pending progressRunnable is removed only once playback has ended, before
            // listeners are notified.
            preview.handler.removeCallbacks(preview.progressRunnable)
        }
        // Runs for every state, including STATE_ENDED, which updateState maps to 0, so listeners
        // get 0 when playback finishes.
        PreviewPlayer.updateState(preview)
    }

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {}

    override fun onPlayerError(error: PlaybackException) {}

    override fun onIsLoadingChanged(isLoading: Boolean) {}

    override fun onSurfaceSizeChanged(width: Int, height: Int) {}

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onAudioSessionIdChanged(audioSessionId: Int) {}

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d("PreviewPlayer", "onIsPlayingChanged isPlaying=$isPlaying")
        // A change in playWhenReady alone can move the mapped state between 2 and 3, so it triggers an
        // update too.
        PreviewPlayer.updateState(preview)
    }

    override fun onCues(cueGroup: CueGroup) {}

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {}

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}

    override fun onMetadata(metadata: Metadata) {}

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {}

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onRenderedFirstFrame() {}

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {}

    /**
     * Both onCues overloads are empty, so cue updates are ignored by this listener.
     */
    override fun onCues(cues: List<Cue>) {}

    override fun onTracksChanged(tracks: Tracks) {}
}
