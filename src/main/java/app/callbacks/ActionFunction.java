package app.callbacks;

import android.os.Handler;

import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity;
import com.dalvevan.airplay.receiver.ui.activity.MainActivity;

import app.ui.anim.MainThreadRunner;

/**
 * Mode 0 updates the audio screen with an Integer. Mode 1 forwards a Boolean. Other modes format
 * one element as a string.
 */
public final class ActionFunction implements G6.l_2 {
    public final int mode;
    public final Object target;

    public ActionFunction(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2= this.target;
        switch (mode) {
            case 0:
                // A null input throws NullPointerException during unboxing.
                int intValue = (Integer) obj;
                AudioPlayActivity.Launcher.CachedData cachedData = AudioPlayActivity.cachedData;
                Handler handler = MainThreadRunner.mainHandler;
                MainThreadRunner.runOnMainThread(new AudioPlayUpdateRunnable(intValue, 0, (AudioPlayActivity) obj2));
                return t6.l_2.a;
            case 1:
                Boolean result = (Boolean) obj;
                // getClass is a null check on the Boolean before it is passed on.
                result.getClass();
                int i = MainActivity.INIT_FLAG;
                BooleanResultAction callback = (BooleanResultAction)obj2;
                callback.invoke(result);
                return t6.l_2.a;
            default:
                // An element identical to the target prints as "(this Collection)" instead of its
                // own string.
                return obj == (u6.a_2)obj2 ? "(this Collection)" : String.valueOf(obj);
        }
    }
}
