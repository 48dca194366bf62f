package callbacks

import android.view.View
import com.dalvevan.airplay.receiver.ui.activity.AudioPlayActivity

/** Marks the audio page's native ad view selected while it has D-pad focus. */
class NativeAdFocusListener(private val activity: AudioPlayActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        v.isSelected = hasFocus && !activity.isFinishing
    }
}
