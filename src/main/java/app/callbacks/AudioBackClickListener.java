package app.callbacks;

import android.view.View;

import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

public final class AudioBackClickListener implements View.OnClickListener {
    public final AudioPlayActivity activity;

    public AudioBackClickListener(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AudioPlayActivity.Launcher.CachedData cachedData = AudioPlayActivity.cachedData;
        AudioPlayActivity activity = this.activity;
        // sessionId is read after closeWithReason, so the controller gets whatever the field holds
        // after closing.
        activity.closeWithReason("back btn");
        AirplayController.INSTANCE.onAudioPlayClose(activity.sessionId);
    }
}
