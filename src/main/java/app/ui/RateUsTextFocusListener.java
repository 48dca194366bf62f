package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

/**
 * テキストビューのフォーカス状態に応じて色を変更するリスナー
 * Focus listener for text views to change colors based on focus
 */
public final class RateUsTextFocusListener implements View.OnFocusChangeListener {

    // 対象のテキストビュー / Target text view
    public final AppCompatTextView textView;
    // 親ダイアログ / Parent dialog
    public final RateUsDialog dialog;

    public RateUsTextFocusListener(AppCompatTextView textView, RateUsDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    /**
     * This shares the focused color with the rating buttons but has its own unfocused color, which
     * PaymentHintFocusListener also uses. Both are resolved through the dialog context on each change.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // フォーカス状態に応じて色を選択 / Pick color based on focus
        int color = hasFocus ? R.color.dialog_text_focused : R.color.dialog_text_normal;
        
        // テキストの色を更新 / Update text color
        textView.setTextColor(ContextCompat.getColor(dialog.requireContext(), color));
    }
}
