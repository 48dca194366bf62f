/*
 * A Kotlin no-argument callback that, on each invoke, hands a new mode-1 ActivityRunnable for the
 * held audio activity to MainThreadRunner and returns Unit. It keeps no state beyond that activity
 * reference.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.tasks.ActivityRunnable;
import app.ui.anim.MainThreadRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AudioPlayPostRunnable implements Function0<Unit> {
    public final AudioPlayActivity activity;

    public AudioPlayPostRunnable(AudioPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // ActivityRunnable mode 1 goes to MainThreadRunner. The return value is always Unit.
        MainThreadRunner.runOnMainThread(new ActivityRunnable(activity, 1));
        return Unit.INSTANCE;
    }
}
