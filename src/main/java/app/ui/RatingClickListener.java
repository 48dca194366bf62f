package app.ui;

import android.view.View;

import com.dalvevan.airplay.receiver.ui.view.RateUsDialog;

/**
 * レーティングボタンのクリックリスナー
 * Click listener for rating buttons
 */
public final class RatingClickListener implements View.OnClickListener {

    // 親ダイアログ / Parent dialog
    public final RateUsDialog dialog;
    // クリックされたボタンのインデックス / Index of clicked button
    public final int index;

    public RatingClickListener(RateUsDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    /**
     * Index 2 sets rating 3. setRating is called even when that rating is already selected.
     */
    @Override
    public void onClick(View view) {
        // インデックスは0始まり、評価値は1始まり
        // Index is zero-based, rating is one-based
        int rating = index + 1;
        
        // ダイアログの評価値を更新 / Update dialog rating
        dialog.setRating(rating);
    }
}
