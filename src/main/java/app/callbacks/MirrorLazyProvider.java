package app.callbacks;

import android.os.Handler;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

import app.ui.anim.MainThreadRunner;

/**
 * Mode 0 hands a DialogRunnable for the mirror activity to MainThreadRunner and returns t6.l_2.a.
 * Other modes read field a of the target.
 */
public final class MirrorLazyProvider implements G6.a_2 {
    public final int mode;
    public final Object target;

    public MirrorLazyProvider(final Object obj, final int n) {
        this.mode = n;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        Object obj = target;
        switch (mode) {
            case 0:
                int i = MirrorActivity.INIT_FLAG;
                Handler handler = MainThreadRunner.mainHandler;
                MainThreadRunner.runOnMainThread(new DialogRunnable((MirrorActivity) obj, 0));
                return t6.l_2.a;
            default:
                return Z5.J_2.b(((Z5.H_2) obj).a);
        }
    }
}
