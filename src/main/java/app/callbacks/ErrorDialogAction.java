package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.MirrorActivity;

public final class ErrorDialogAction implements G6.a_2 {
    public final MirrorActivity activity;

    public ErrorDialogAction(MirrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int i = MirrorActivity.INIT_FLAG;
        // Closes the mirror activity with reason "error_dialog". It always returns t6.l_2.a.
        this.activity.closeWithReason("error_dialog");
        return t6.l_2.a;
    }
}
