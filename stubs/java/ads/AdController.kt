// Stand-in for the ad network SDK (not available here): the ad switches. No ad is ever ready, except that a VAST
// test ad counts as ready for the cast ads while the system property vast.test.url names a VAST document on this machine.
package ads

import adconfig.AdSettings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.net.URI

object AdController {
    /**
     * System property read at each ad request: the URL of a VAST document on this machine
     * (http(s) on localhost, 127.0.0.1 or ::1, or file:). While it is set, the cast ads are
     * "ready" and [AdManager] loads that document through the app's VastAdLoader and shows it in
     * VastPlayActivity; other hosts are ignored.
     */
    const val VAST_TEST_URL = "vast.test.url"

    /** Ads are on; the banner and native loaders still never fill. */
    var enable = true
    var bannerEnabled = true
    val adSettings: LiveData<AdSettings> = MutableLiveData(AdSettings())
    val nativeAdConfig = AdSettings()
    const val provider = "vast"

    /** Re-reads the ad switches after a config fetch; the stand-in has none to read. */
    fun refresh() {
    }

    fun isFirstReady(): Boolean = vastTestUrl() != null

    fun isSwitchReady(): Boolean = vastTestUrl() != null

    fun isRequestSecond(): Boolean = false

    /** The VAST test document named by [VAST_TEST_URL], or null when none is set on this machine. */
    fun vastTestUrl(): String? {
        val url = System.getProperty(VAST_TEST_URL)?.trim()
        if (url.isNullOrEmpty()) return null
        val uri = try {
            URI(url)
        } catch (e: Exception) {
            return null
        }
        val local = uri.scheme == "file" ||
            ((uri.scheme == "http" || uri.scheme == "https") && uri.host in listOf("localhost", "127.0.0.1", "[::1]", "::1"))
        return if (local) url else null
    }
}
