/*
 * A Kotlin no-argument callback that, on each invoke, hands a new mode-1 PlaybackActionTask for
 * its VideoCastActivity to MainThreadRunner and returns Unit. It holds only the activity
 * reference, so every invoke queues a task for the same activity.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.VideoCastActivity;

import app.ui.anim.MainThreadRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class VideoCastPostRunnable implements Function0<Unit> {
    public final VideoCastActivity activity;

    public VideoCastPostRunnable(VideoCastActivity videoCastActivity) {
        this.activity = videoCastActivity;
    }

    @Override
    public final Unit invoke() {
        // PlaybackActionTask mode 1 goes to MainThreadRunner. The call always returns Unit.
        MainThreadRunner.runOnMainThread(new PlaybackActionTask(1, this.activity));
        return Unit.INSTANCE;
    }
}
