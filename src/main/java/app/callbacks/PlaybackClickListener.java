package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;
import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

/**
 * Mode 0 requests the previous audio track and logs it, 1 calls Z on the statistics dialog, and
 * other modes update a media3 control view's player.
 */
public final class PlaybackClickListener implements View.OnClickListener {

    public final int mode;
    public final Object target;

    public PlaybackClickListener(Object t, int i) {
        this.mode = i;
        this.target = t;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AudioPlayActivity.Launcher.CachedData cachedData =  AudioPlayActivity.cachedData;
                AirplayController.INSTANCE.audioRemotePrevious(((AudioPlayActivity)this.target).sessionId);
                AnalyticsLogger.logEventWithPhoneSuffix("reverse_control_audio", M.d_2.a(new t6.f_2<>("receiver_status", "previous_song")), 4);
                break;
            case 1:
                StatisticsDialog statisticsDialog = (StatisticsDialog) target;
                statisticsDialog.Z();
                break;
            default:
                androidx.media3.ui.c_2 playbackControlView = ((androidx.media3.ui.c_2.i_2)this.target).this$0$;
                q0.w_2 onPlayer = playbackControlView.j0;
                // Without a player, or when A(29) is false, nothing changes and k is not
                // dismissed.
                if (onPlayer != null && onPlayer.A(29)) {
                    q0.C_2 trackSelectionParameters = playbackControlView.j0.L();
                    playbackControlView.j0.G(trackSelectionParameters.a().b(3).d().a());
                    playbackControlView.k.dismiss();
                }
        }
    }
}
