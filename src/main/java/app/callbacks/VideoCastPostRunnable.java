package app.callbacks;

import android.os.Handler;

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;

import app.ui.anim.MainThreadRunner;

public final class VideoCastPostRunnable implements G6.a_2 {
    public final VideoCastActivity activity;

    public VideoCastPostRunnable(VideoCastActivity videoCastActivity) {
        this.activity = videoCastActivity;
    }

    @Override
    public final Object invoke() {
        int i = VideoCastActivity.INIT_FLAG;
        Handler handler = MainThreadRunner.mainHandler;
        // PlaybackActionTask mode 1 goes to MainThreadRunner. The call always returns t6.l_2.a.
        MainThreadRunner.runOnMainThread(new PlaybackActionTask(this.activity, 1));
        return t6.l_2.a;
    }
}
