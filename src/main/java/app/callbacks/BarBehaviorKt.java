package app.callbacks;

import android.view.WindowInsetsController;

public final class BarBehaviorKt {
    public static void setTransientBarsBehavior(WindowInsetsController windowInsetsController) {
        // 2 is BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE: hidden bars reappear briefly on a swipe.
        windowInsetsController.setSystemBarsBehavior(2);
    }
}
