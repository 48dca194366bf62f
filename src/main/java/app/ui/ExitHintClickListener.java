package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

import app.callbacks.ExitHintListener;

public final class ExitHintClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must be an ExitHintDialog for mode 0 and an androidx.media3.ui.c_2.a_2 otherwise.
     */
    public ExitHintClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0:
                final ExitHintDialog dialog = (ExitHintDialog)target;
                dialog.getClass();
                // logCloseEvent is static; the getClass() call above only throws
                // NullPointerException if dialog is null.
                ExitHintDialog.logCloseEvent(true);
                ExitHintListener listener = dialog.listener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            default:
                final androidx.media3.ui.c_2 controlView = ((androidx.media3.ui.c_2.a_2)target).this$0$;
                final q0.w_2 player = controlView.j0;
                // The player must exist and A(29) must pass; otherwise the click changes nothing.
                if (player != null && player.A(29)) {
                    final q0.C_2 parameters = controlView.j0.L();
                    final q0.w_2 currentPlayer = controlView.j0;
                    int staticValue = t0.A_2.a_5;
                    currentPlayer.G(parameters.a().b(1).f(
                            1).a());
                    // Entry 1 of f.b is updated only after the player change, then k is dismissed.
                    final String targetTrack = controlView.getResources().getString(2131886215);
                    controlView.f.b[1] = targetTrack;
                    controlView.k.dismiss();
                }
                break;
        }
    }
}
