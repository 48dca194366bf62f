package app.ui;

import com.dalvevan.airplay.receiver.ui.view.StretchCardExpandTagView;

/**
 * StretchCardExpandTagViewのリスナーを呼び出すランナブル
 * Runnable that invokes the StretchCardExpandTagView listener
 */
public final class ExpandTagRunnable implements Runnable {
    // 対象のカードビュー / Target card view
    public final StretchCardExpandTagView card;
    // リスナーに渡す値 / Value passed to the listener
    public final float progress;

    public ExpandTagRunnable(StretchCardExpandTagView card, float progress) {
        this.card = card;
        this.progress = progress;
    }

    @Override
    public void run() {
        // The listener is read when the runnable runs, not when it is built. If it is unset by
        // then, the progress is dropped.
        StretchCardHeightUpdater listener = card.heightUpdateListener;
        if (listener != null) {
            listener.invoke(progress);
        }
    }
}
