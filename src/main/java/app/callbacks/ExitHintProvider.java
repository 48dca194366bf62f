/*
 * Returns ExitHintDialog.Companion.getInstance() on each invoke and holds no state of its own.
 */
package app.callbacks;

import com.dalvevan.airplay.receiver.ui.view.ExitHintDialog;

import kotlin.jvm.functions.Function0;

public final class ExitHintProvider implements Function0<ExitHintDialog> {
    @Override
    public final ExitHintDialog invoke() {
        return ExitHintDialog.Companion.getInstance();
    }
}
