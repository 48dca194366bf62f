package app.ui;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalvevan.airplay.receiver.ui.view.EnterNameDialog;

/**
 * デバイス名入力フィールドのフォーカスリスナー
 * Focus listener for the device name input field
 */
public final class EnterNameFocusListener implements View.OnFocusChangeListener {

    // 親ダイアログ / Parent dialog
    public final EnterNameDialog dialog;

    public EnterNameFocusListener(EnterNameDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Focus loss does nothing, so the input mode set on focus gain stays in place.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // フォーカスを受け取ったとき / When receiving focus
        if (hasFocus) {
            // If the dialog or its window is missing, the input mode is left unchanged.
            Dialog activeDialog = dialog.getDialog();
            if (activeDialog != null) {
                Window window = activeDialog.getWindow();
                if (window != null) {
                    // ソフトキーボードを常に表示 / Always show the soft keyboard
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        }
    }
}
