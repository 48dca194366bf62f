package app.callbacks;

import com.dalvevan.airplay.receiver.ui.activity.MainActivity;
import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

/**
 * The dialog comes from the companion's getInstance and is not constructed here.
 */
public final class ExitHintProvider implements G6.a_2 {
    @Override
    public final Object invoke() {
        int i = MainActivity.INIT_FLAG;
        return ExitHintDialog.Companion.getInstance();
    }
}
