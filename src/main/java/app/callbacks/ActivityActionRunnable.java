package app.callbacks;

import android.app.Activity;
import android.view.View;

import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.databinding.ActivityMainBinding;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import com.google.android.play.core.appupdate.AppUpdateManager;

import remote.common.ui.BaseBindingActivity;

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
        Object obj = this.payload;
        Object obj2 = this.target;
        switch (mode) {
            case 0:
                // Mode 0 needs a MainActivity target and an AppUpdateManager payload. Other types throw
                // ClassCastException.
                BaseBindingActivity baseBindingActivity= (MainActivity)obj2;
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.setVisibility(View.VISIBLE); // 显示更新提示框
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.requestFocus();
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedRestart.setOnClickListener(new ClickActionListener(((AppUpdateManager)obj), 0));
                // The restart button always gets its listener. The whole hint is clickable only
                // when isHintClickEnabled is true.
                if (MainActivity.isHintClickEnabled()) {
                    ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.setOnClickListener(new ClickHandler(0, ((AppUpdateManager) obj)));
                }
                return;
            default:
                // Here target must be an Activity and payload the String handed to
                // openAudioPlayActivity.
                AirplayController.openAudioPlayActivity((Activity)obj2, (String)obj);
                return;
        }
    }
}
