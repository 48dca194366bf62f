package app.ui;

import android.view.View;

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
    public final int mode;

    // 対象オブジェクト / Target object
    public final Object target;

    /**
     * target must be a View for mode 0; other modes do nothing. A mismatch throws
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
                // The row is shown selected while it has focus.
                ((View) target).setSelected(hasFocus);
                break;
                
        }
    }
}
