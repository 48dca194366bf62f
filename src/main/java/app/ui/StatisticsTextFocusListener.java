package app.ui;

import android.view.View;

import androidx.core.content.ContextCompat;
import android.widget.TextView;

import com.dalvevan.airplay.receiver.R;
import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

/**
 * 統計情報ダイアログのテキストフォーカス状態に応じて色を変更するリスナー
 * Focus listener for statistics dialog text to change colors based on focus
 */
public final class StatisticsTextFocusListener implements View.OnFocusChangeListener {

    // 対象のテキストビュー / Target text view
    public final TextView textView;
    // 親ダイアログ / Parent dialog
    public final StatisticsDialog dialog;

    public StatisticsTextFocusListener(TextView textView, StatisticsDialog dialog) {
        this.textView = textView;
        this.dialog = dialog;
    }

    /**
     * Used for both the clear and the close label. Colors are resolved through the dialog context
     * on each change.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // フォーカス状態に応じて色を選択 / Pick color based on focus
        int color = hasFocus ? R.color.highlight_text : R.color.stat_text_normal;
        
        // テキストの色を更新 / Update text color
        textView.setTextColor(ContextCompat.getColor(dialog.requireContext(), color));
    }
}
