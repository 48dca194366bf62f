package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;

import app.ui.anim.MainThreadRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 updates the audio screen with an Integer (the usage-timer tick: seconds left). Any other
 * mode forwards a Boolean to the target callback.
 */
public final class ActionFunction implements Function1<Object, Unit> {
    public final int mode;
    public final Object target;

    public ActionFunction(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final Unit invoke(Object value) {
        switch (mode) {
            case 0:
                // A null input throws NullPointerException during unboxing.
                int intValue = (Integer) value;
                MainThreadRunner.runOnMainThread(new PlaybackStateTask(intValue, 0, (AudioPlayActivity) target));
                return Unit.INSTANCE;
            default:
                Boolean result = (Boolean) value;
                // getClass is a null check on the Boolean before it is passed on.
                result.getClass();
                Function1<Boolean, Unit> callback = (Function1<Boolean, Unit>)target;
                callback.invoke(result);
                return Unit.INSTANCE;
        }
    }
}
