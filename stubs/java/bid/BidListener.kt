// Stand-in for the ad network SDK (not available here): the answer to a bid request.
package bid

import android.content.Context
import com.dalvevan.airplay.receiver.ad.response.models.Bid

interface BidListener {
    fun onBidSuccess(context: Context, bid: Bid, thirdPartyTrackings: ArrayList<String>?)

    /** A message "204" means no fill. */
    fun onBidFailed(e: Exception?)
}
