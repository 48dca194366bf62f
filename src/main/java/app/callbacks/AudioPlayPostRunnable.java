package app.callbacks;

import android.os.Handler;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.tasks.ActivityRunnable;
import app.ui.anim.MainThreadRunner;

public final class AudioPlayPostRunnable implements G6.a_2 {
    public final AudioPlayActivity activity;

    public AudioPlayPostRunnable(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        AudioPlayActivity.Launcher.CachedData cachedData = AudioPlayActivity.cachedData;
        Handler handler = MainThreadRunner.mainHandler;
        // ActivityRunnable mode 1 goes to MainThreadRunner. The return value is always t6.l_2.a.
        MainThreadRunner.runOnMainThread(new ActivityRunnable(activity, 1));
        return t6.l_2.a;
    }
}
