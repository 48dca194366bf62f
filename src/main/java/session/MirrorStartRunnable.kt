package session

import android.app.Activity
import android.content.Intent
import app.receiver.session.SessionRegistry
import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity
import render.VideoRenderConfig
import support.AudioSink

/**
 * Opens the mirror page (SessionRegistry.receiverClass) over [activity] for the decode session
 * [decodeSid], telling it how to render ([config]). The page does not use [sink].
 */
class MirrorStartRunnable(
    private val activity: Activity,
    private val decodeSid: String,
    private val config: VideoRenderConfig,
    private val sink: AudioSink
) : Runnable {
    override fun run() {
        val receiver = SessionRegistry.receiverClass ?: return
        val intent = Intent(activity, receiver)
            .putExtra(MirrorActivity.PARAM_SID, decodeSid)
            .putExtra(MirrorActivity.PARAM_HW, config.hw)
        activity.startActivity(intent)
    }
}
