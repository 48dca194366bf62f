package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ErrorDialogAction implements Function0<Unit> {
    public final MirrorActivity activity;

    public ErrorDialogAction(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        // Closes the mirror activity with reason "error_dialog". It always returns Unit.
        this.activity.closeWithReason("error_dialog");
        return Unit.INSTANCE;
    }
}
