package app.callbacks;

import android.view.View;

import androidx.core.os.BundleKt;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;
import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

import kotlin.Pair;

/**
 * Mode 0 sends remote play/pause for the audio session. Any other mode is the exit hint's "no".
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                String sessionId = ((AudioPlayActivity)target).getSid();
                AirplayController.INSTANCE.audioRemotePlayPause(sessionId);
                AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_audio", BundleKt.bundleOf(new Pair<>("receiver_status", "play_pause")));
                return;
            default:
                ExitHintDialog exitHintDialog = (ExitHintDialog)this.target;
                // The close event is logged, with false, before the dialog is dismissed.
                ExitHintDialog.logCloseEvent(false);
                exitHintDialog.dismiss();
                return;
        }
    }
}
