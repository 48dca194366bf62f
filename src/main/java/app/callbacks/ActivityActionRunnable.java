/*
 * Runs one of two UI actions, chosen by the mode given at construction. The target and payload are
 * cast to whatever that mode needs. Mode 0 reveals the update-downloaded hint on a MainActivity
 * and wires its restart button, and optionally the hint itself, to the AppUpdateManager payload.
 * Other modes pass an Activity and a String to AirplayController to open audio playback.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * Mode 0 shows the update-downloaded hint. Any other mode opens the audio player.
 */
public final class ActivityActionRunnable implements Runnable {

    public final int mode;
    public final Object payload;
    public final Object target;

    public ActivityActionRunnable(int mode, Object target, Object payload) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Mode 0 needs a MainActivity target and an AppUpdateManager payload. Other types throw
                // ClassCastException.
                MainActivity activity = (MainActivity)target;
                activity.getBinding().updateDownloadedHint.setVisibility(View.VISIBLE); // 显示更新提示框
                // Focus moves to the hint, so key navigation starts on it.
                activity.getBinding().updateDownloadedHint.requestFocus();
                activity.getBinding().updateDownloadedRestart.setOnClickListener(new ClickActionListener(((AppUpdateManager)payload), 0));
                // The restart button is always wired, but the hint's own click handler is attached
                // only when MainActivity allows it.
                if (MainActivity.isHintClickEnabled()) {
                    activity.getBinding().updateDownloadedHint.setOnClickListener(new ClickHandler(0, ((AppUpdateManager) payload)));
                }
                return;
            default:
                // Here target must be an Activity and payload a String, or the casts throw
                // ClassCastException.
                AirplayController.openAudioPlayActivity((Activity)target, (String)payload);
                return;
        }
    }
}
