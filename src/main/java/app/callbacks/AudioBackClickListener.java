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
        // sid is read after closePage, so the controller gets whatever the field holds after
        // closing.
        activity.closePage("back btn");
        AirplayController.INSTANCE.onAudioPlayClose(activity.getSid());
    }
}
