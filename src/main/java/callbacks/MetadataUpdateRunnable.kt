package callbacks

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

/** Shows the sender's track metadata and play state on the audio page (posted to the main thread). */
class MetadataUpdateRunnable(
    private val activity: AudioPlayActivity,
    private val title: String,
    private val artist: String,
    private val album: String,
    private val playing: Boolean,
) : Runnable {
    override fun run() {
        activity.setupUi(title, artist, album, playing)
    }
}
