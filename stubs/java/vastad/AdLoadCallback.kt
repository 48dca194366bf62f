// Stand-in for the ad network SDK (not available here): what the VAST loader fills in ([ad]) or reports a failure to.
package vastad

import com.dalvevan.airplay.receiver.ad.response.FailedCause

interface AdLoadCallback {
    val ad: AdHandle.Ad

    fun onFailed(cause: FailedCause)
}
