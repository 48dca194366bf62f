/*
 * Takes only the system-bar insets for applyInsets and returns the incoming insets unchanged, so
 * they are not consumed. If target is not a TransparentStatusbarActivity, the cast throws
 * ClassCastException.
 */
package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.dalvevan.airplay.receiver.ui.activity.TransparentStatusbarActivity

/**
 * The insets listener of a TransparentStatusbarActivity: it hands the system-bar insets to
 * applyInsets.
 */
class WindowInsetsConfigHandler(
    private val target: Any
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        (target as TransparentStatusbarActivity<*>).applyInsets(systemBars)
        return insets
    }
}
