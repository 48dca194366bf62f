/*
 * For mode 0, records the exit hint's close event and then calls the dialog's listener, if one is
 * set; other modes do nothing. The dialog itself is not dismissed here.
 */
package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

import app.callbacks.ExitHintListener;

public final class ExitHintClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must be an ExitHintDialog for mode 0; other modes do nothing.
     */
    public ExitHintClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public void onClick(View view) {
        switch (mode) {
            case 0:
                final ExitHintDialog dialog = (ExitHintDialog)target;
                // getClass() throws NullPointerException when target is null, before anything is
                // logged.
                dialog.getClass();
                ExitHintDialog.logCloseEvent(true);
                ExitHintListener listener = dialog.listener;
                if (listener != null) {
                    listener.onConfirmed();
                }
                break;
        }
    }
}
