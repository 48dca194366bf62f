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
        // Value 0 under this mask clears only the light navigation bars flag.
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
