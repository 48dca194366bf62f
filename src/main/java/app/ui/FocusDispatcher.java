package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.StatisticsDialog;

/**
 * フォーカスイベントを処理するための汎用ディスパッチャー
 * 異なるコンポーネントのフォーカス状態を統一的に処理します
 * 
 * Generic dispatcher for handling focus events
 * Provides unified handling for focus states across different components
 */
public final class FocusDispatcher implements View.OnFocusChangeListener {

    // ディスパッチャーの種類 / Type of dispatcher
    // 0: イベントリストアイテムのフォーカス処理 / Event list item focus handling
    // その他: フィールドのフォーカス状態管理 / Otherwise: field focus state management
    public final int mode;

    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must be a View for mode 0 and an L4.p_2 otherwise. A mismatch throws
     * ClassCastException on the first focus change.
     */
    public FocusDispatcher(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                // イベントリストアイテムのフォーカス処理 / Event list item focus handling
                StatisticsDialog.EventListViewHolder.setSelectedOnFocus((View) target, view, hasFocus);
                break;
                
            default:
                // フォーカス状態を記録 / Store focus state
                L4.p_2 state = (L4.p_2) target;
                // The flag is stored before q() runs, so q() sees the new state.
                state.l = hasFocus;
                state.q();

                // フォーカスが失われた場合の処理 / Handle focus loss
                if (!hasFocus) {
                    // Only on focus loss, t(false) runs and m is cleared, after q() has already
                    // run with l false.
                    state.t(false);
                    state.m = false;
                }
                break;
        }
    }
}
