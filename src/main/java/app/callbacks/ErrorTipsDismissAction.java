/*
 * A callback that marks a MirrorActivity's error tips as dismissed and returns Unit. Every mode
 * takes this same path, because the switch has only a default branch.
 */
package app.callbacks;

import android.content.Context;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorTipsDismissAction implements Function0<Unit> {
    public final int mode;

    public final Context context;

    public ErrorTipsDismissAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        switch (mode) {
            default:
                ((MirrorActivity) context).setErrorTipsDismissed(true);
                return Unit.INSTANCE;
        }
    }
}
