package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;
import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

/**
 * Mode 0 sends remote play/pause for the audio session. Mode 1 handles the exit hint. Other modes
 * act on an androidx.media3.ui.c_2 row by its position.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public DialogClickListener(Object t, int i) {
        this.mode = i;
        this.target = t;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        switch (mode) {
            case 0:
                AudioPlayActivity.Launcher.CachedData cachedData = AudioPlayActivity.cachedData;
                String sessionId = ((AudioPlayActivity)obj).sessionId;
                AirplayController.INSTANCE.audioRemotePlayPause(sessionId);
                AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_audio", M.d_2.a(new t6.f_2<>("receiver_status", "play_pause")), 4);
                return;
            case 1:
                ExitHintDialog exitHintDialog = (ExitHintDialog)this.target;
                // The close event is logged, with false, before Z runs.
                ExitHintDialog.logCloseEvent(false);
                exitHintDialog.Z();
                return;
            default:
                androidx.media3.ui.c_2.f_2 holder = (androidx.media3.ui.c_2.f_2)obj;
                // getBindingAdapterPosition can be NO_POSITION (-1), which falls through to the
                // last branch.
                int idx = holder.getBindingAdapterPosition();
                androidx.media3.ui.c_2 controlView = holder.this$0;
                View layout = controlView.z;
                if (idx == 0) {
                    // getClass null-checks the layout before it is passed to e.
                    layout.getClass();
                    controlView.e(controlView.g, layout);
                    return;
                } else if (idx == 1) {
                    layout.getClass();
                    controlView.e(controlView.i, layout);
                    return;
                } else {
                    controlView.k.dismiss();
                    return;
                }
        }
    }
}
