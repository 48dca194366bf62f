package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.AppCompatButton;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

/**
 * レーティングボタンのフォーカス状態に応じて色を変更するリスナー
 * Focus listener for rating buttons to change colors based on focus
 */
public final class RateUsButtonFocusListener implements View.OnFocusChangeListener {

    // 対象のボタン / Target button
    public final AppCompatButton button;
    // 親ダイアログ / Parent dialog
    public final RateUsDialog dialog;

    public RateUsButtonFocusListener(AppCompatButton button, RateUsDialog dialog) {
        this.button = button;
        this.dialog = dialog;
    }

    /**
     * Focused and unfocused states use different color resources. The focused one is shared with
     * RateUsTextFocusListener, but the unfocused one is not. Both are resolved through the dialog context
     * on every change.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // フォーカス状態に応じて色を選択 / Pick color based on focus
        int color = hasFocus ? R.color.dialog_text_focused : R.color.dialog_button_text_normal;
        
        // ボタンテキストの色を更新 / Update button text color
        button.setTextColor(ContextCompat.getColor(dialog.requireContext(), color));
    }
}
