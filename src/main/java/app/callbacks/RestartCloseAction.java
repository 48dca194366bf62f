/*
 * Handles the restart choice in the restart window. It logs the click, posts a mode-0
 * AppRestartRunnable to the main handler with a 500 ms delay, and returns Unit at once.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.AnalyticsLogger;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import app.ui.anim.MainThreadRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RestartCloseAction implements Function0<Unit> {
    public final MainActivity activity;

    public RestartCloseAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        AnalyticsLogger.logEventWithPhoneSuffix("click_restart_close_restart_window", null);
        AppRestartRunnable restartRunnable = new AppRestartRunnable(activity, 0);
        // Because of the delay, invoke returns before the relaunch and process exit happen.
        MainThreadRunner.mainHandler.postDelayed(restartRunnable, 500L);
        return Unit.INSTANCE;
    }
}
