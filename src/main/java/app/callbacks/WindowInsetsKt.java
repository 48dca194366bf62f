package app.callbacks;

import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsKt {
    public static void disableFitsSystemWindows(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    public static void noOp() {
    }

    public static void clearLightSystemBars(WindowInsetsController windowInsetsController) {
        // Mask 16 is APPEARANCE_LIGHT_NAVIGATION_BARS. Value 0 clears only that flag.
        windowInsetsController.setSystemBarsAppearance(0, 16);
    }
}
