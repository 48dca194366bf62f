package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

/**
 * 評価ダイアログのキーイベントリスナー
 * Key event listener for rating dialog
 */
public final class RatingKeyListener implements DialogInterface.OnKeyListener {

    // 対象のダイアログ / Target dialog
    public final RateUsDialog dialog;

    public RatingKeyListener(RateUsDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Holding a key repeats only key downs, so each press changes the rating once, on release.
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        // キーアップイベントのみを処理 / Only handle key up events
        if (event.getAction() == KeyEvent.ACTION_UP) {
            
            // 左矢印キー: 評価を1つ下げる / Left arrow: decrease rating
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The step is not bounded here; from currentRating 1, left passes 0 to setRating.
                int rating = dialog.currentRating;
                dialog.setRating(rating - 1);
                return true;
            }
            
            // 右矢印キー: 評価を1つ上げる / Right arrow: increase rating
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Right likewise passes currentRating plus one as is; bounds are left to
                // setRating.
                int rating = dialog.currentRating;
                dialog.setRating(rating + 1);
                return true;
            }
        }
        return false;
    }
}
