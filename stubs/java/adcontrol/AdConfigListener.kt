// Stand-in for the ad network SDK (not available here): re-reads the ad switches after each successful config fetch.
package adcontrol

import remote.market.config.OnFetchResultListener

class AdConfigListener : OnFetchResultListener {
    override fun onFetchResult(success: Boolean) {
        if (success) {
            ads.AdController.refresh()
        }
    }
}
