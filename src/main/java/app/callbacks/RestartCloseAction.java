package app.callbacks;

import android.os.Handler;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import app.ui.anim.MainThreadRunner;

public final class RestartCloseAction implements G6.a_2 {
    public final MainActivity activity;

    public RestartCloseAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = MainActivity.INIT_FLAG;
        AnalyticsLogger.logEventWithPhoneSuffix("click_restart_close_restart_window", null, 6);
        Handler handler = MainThreadRunner.mainHandler;
        AppRestartRunnable AppRestartRunnable = new AppRestartRunnable(activity, 0);
        // The restart waits 500 ms on the main handler and ends with System.exit, so the click
        // event is logged before the restart is even queued.
        MainThreadRunner.mainHandler.postDelayed(AppRestartRunnable, 500L);
        return t6.l_2.a;
    }
}
