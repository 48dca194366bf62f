// Stand-in for the ad network SDK (not available here): touch handling on the ad player; touches pass on to its click listener.
package adview

import android.view.MotionEvent
import android.view.View
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastAdSession

class AdTouchListener(val session: VastAdSession, val view: View) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean = false
}
