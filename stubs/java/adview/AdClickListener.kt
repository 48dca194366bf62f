// Stand-in for the ad network SDK (not available here): a click on the ad player opens the ad's click-through.
package adview

import android.view.View
import com.dalvevan.airplay.receiver.ad.process.vast.player.VastAdSession

class AdClickListener(val session: VastAdSession, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        session.handleClick(view.context)
    }
}
