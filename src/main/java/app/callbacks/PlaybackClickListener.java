/*
 * One listener class serves two unrelated views, and the mode chosen at construction decides how
 * target is cast. The previous-track request reads the session id from the activity at click time,
 * not at construction. The analytics event is sent only after that request call returns.
 */
package app.callbacks;

import android.view.View;

import androidx.core.os.BundleKt;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;
import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

import kotlin.Pair;

/**
 * Mode 0 requests the previous audio track and logs it; any other mode closes the statistics
 * dialog.
 */
public final class PlaybackClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public PlaybackClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // If target is the wrong type for the mode, this cast or the dismiss branch's cast
                // throws ClassCastException.
                AirplayController.INSTANCE.audioRemotePrevious(((AudioPlayActivity)this.target).getSid());
                AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_audio", BundleKt.bundleOf(new Pair<>("receiver_status", "previous_song")));
                break;
            default:
                StatisticsDialog statisticsDialog = (StatisticsDialog) target;
                statisticsDialog.dismiss();
                break;
        }
    }
}
