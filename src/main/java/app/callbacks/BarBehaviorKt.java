package app.callbacks;

import android.view.WindowInsetsController;

public final class BarBehaviorKt {
    public static void setTransientBarsBehavior(WindowInsetsController windowInsetsController) {
        // Hidden bars reappear briefly on a swipe.
        windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
