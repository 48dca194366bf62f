package app.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog;

/**
 * 支払いヒントテキストのフォーカス状態に応じて色を変更するリスナー
 * Focus listener for payment hint text to change colors based on focus
 */
public final class PaymentHintFocusListener implements View.OnFocusChangeListener {

    // 親ダイアログ / Parent dialog
    public final SmallPaymentDialog dialog;
    // 対象のテキストビュー / Target text view
    public final AppCompatTextView textView;

    public PaymentHintFocusListener(SmallPaymentDialog dialog, AppCompatTextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The context is fetched from dialog.getContext() on every focus change and may be null.
        Context context = dialog.getContext();
        
        // Without a context the text keeps its current color, and no update is stored to apply
        // later.
        if (context != null) {
            // フォーカス状態に応じて色を選択 / Pick color based on focus
            int color = hasFocus ? R.color.dialog_text_focused : R.color.dialog_text_normal;
            
            // テキストの色を更新 / Update text color
            textView.setTextColor(ContextCompat.getColor(context, color));
        }
    }
}
