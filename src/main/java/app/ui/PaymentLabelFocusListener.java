package app.ui;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.SmallPaymentDialog;

/**
 * 支払いダイアログのラベルテキストのフォーカス状態に応じて色を変更するリスナー
 * Focus listener for payment dialog label text to change colors based on focus
 */
public final class PaymentLabelFocusListener implements View.OnFocusChangeListener {

    // 親ダイアログ / Parent dialog
    public final SmallPaymentDialog dialog;
    // 対象のテキストビュー / Target text view
    public final TextView textView;

    public PaymentLabelFocusListener(SmallPaymentDialog dialog, TextView textView) {
        this.dialog = dialog;
        this.textView = textView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The context comes from dialog.getContext() on each call and can be null.
        Context context = dialog.getContext();
        
        // Without a context nothing changes. The unfocused color matches the rating buttons, not
        // the payment hint.
        if (context != null) {
            // フォーカス状態に応じて色を選択 / Pick color based on focus
            int color = hasFocus ? R.color.dialog_text_focused : R.color.dialog_button_text_normal;
            
            // テキストの色を更新 / Update text color
            textView.setTextColor(ContextCompat.getColor(context, color));
        }
    }
}
