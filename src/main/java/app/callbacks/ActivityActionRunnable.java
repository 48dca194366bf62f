package app.callbacks;

import android.app.Activity;
import android.view.View;

import androidx.media3.exoplayer.audio.AudioSink;

import com.dalvevan.airplay.receiver.airplay.AirplayController;
import com.dalvevan.airplay.receiver.databinding.ActivityMainBinding;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import remote.common.ui.BaseBindingActivity;

/**
 * Mode 0 shows the update-downloaded hint. Mode 1 passes payload on to a media3 audio target. Any
 * other mode opens the audio player.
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
                int i = MainActivity.INIT_FLAG;

                // Mode 0 needs a MainActivity target and an O4.b_2 payload. Other types throw
                // ClassCastException.
                BaseBindingActivity baseBindingActivity= (MainActivity)obj2;
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.setVisibility(View.VISIBLE); // 显示更新提示框
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.requestFocus();
                ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedRestart.setOnClickListener(new ClickActionListener(((O4.b_2)obj), 0));
                // The restart button always gets its listener. The whole hint is clickable only
                // when isHintClickEnabled is true.
                if (MainActivity.isHintClickEnabled()) {
                    ((ActivityMainBinding) baseBindingActivity.getBinding()).updateDownloadedHint.setOnClickListener(new ClickHandler(((O4.b_2) obj), 0));
                }
                return;
            case 1:
                // getClass works as a null check, so a null target throws before its listener is
                // reached.
                androidx.media3.exoplayer.audio.a_2 dispatcher = (androidx.media3.exoplayer.audio.a_2)obj2;
                dispatcher.getClass();
                int value = t0.A_2.a_5;
                androidx.media3.exoplayer.e_2.b_2 listener = dispatcher.b;
                listener.this$0.r.q((AudioSink.a_2)obj);
                return;
            default:
                // Here target must be an Activity and payload the String handed to
                // openAudioPlayActivity.
                AirplayController.openAudioPlayActivity((Activity)obj2, (String)obj);
                return;
        }
    }
}
