/*
 * Shared discovery slots, both null until assigned.
 */
package airplay.support

import android.net.nsd.NsdManager

object DiscoveryHolder {
    @JvmField
    var nsdManager: NsdManager? = null

    @JvmField
    var discoveryListener: AirplayDiscoveryListener? = null
}
