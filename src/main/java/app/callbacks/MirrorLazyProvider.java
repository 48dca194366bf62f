package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

import app.ui.anim.MainThreadRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 (the mirror screen's usage time-out) hands a DialogRunnable for the mirror activity to
 * MainThreadRunner and returns Unit.
 */
public final class MirrorLazyProvider implements Function0<Unit> {
    public final int mode;
    public final Object target;

    public MirrorLazyProvider(final Object obj, final int n) {
        this.mode = n;
        this.target = obj;
    }

    @Override
    public final Unit invoke() {
        Object obj = target;
        switch (mode) {
            default:
                MainThreadRunner.runOnMainThread(new DialogRunnable((MirrorActivity) obj, 0));
                return Unit.INSTANCE;
        }
    }
}
