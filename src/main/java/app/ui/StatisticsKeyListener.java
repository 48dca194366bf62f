package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.dalvevan.airplay.receiver.databinding.DialogStatisticsBinding;
import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

/**
 * 統計ダイアログのキーイベントリスナー
 * Key event listener for statistics dialog
 */
public final class StatisticsKeyListener implements DialogInterface.OnKeyListener {

    // 親ダイアログ / Parent dialog
    public final StatisticsDialog dialog;

    public StatisticsKeyListener(StatisticsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Holding a key repeats only key downs, so each press moves focus once, on release.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // キーアップイベントのみを処理 / Only handle key up events
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // ビューバインディングの取得 / Get view binding
            // binding may be null. Left and right are still consumed then, and only the focus
            // request is skipped.
            DialogStatisticsBinding binding = dialog.binding;
            
            // 左矢印キー: クリアボタンにフォーカスを移動 / Left arrow: move focus to clear button
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (binding != null) {
                    View tvClear = binding.tvClear;
                    if (tvClear != null) {
                        tvClear.requestFocus();
                    }
                }
                // Left is consumed on key up even when the binding or the clear view is missing,
                // so it never reaches the dialog's default handling.
                return true;
            }
            
            // 右矢印キー: 閉じるボタンにフォーカスを移動 / Right arrow: move focus to close button
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (binding != null) {
                    View tvClose = binding.tvClose;
                    if (tvClose != null) {
                        tvClose.requestFocus();
                        return true;
                    }
                }
                // Right is consumed whether or not the close view got focus.
                return true;
            }
        }
        // Key downs and all other keys return false and go on to default handling.
        return false;
    }
}
