package click

import android.view.View

/** Clicks closer together than this are dropped. */
private const val SINGLE_CLICK_INTERVAL_MS = 500L

/**
 * Sets a click listener that ignores a click coming less than 500 ms after the last one it let
 * through, so a double tap runs [block] once.
 */
fun View.setOnSingleClickListener(block: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = android.os.SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= SINGLE_CLICK_INTERVAL_MS) {
            lastClick = now
            block(view)
        }
    }
}
