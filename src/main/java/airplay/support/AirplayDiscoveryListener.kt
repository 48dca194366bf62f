/*
 * Asks the shared NsdManager in DiscoveryHolder to resolve each found service with a fresh
 * ServiceResolveListener, and ignores every other discovery callback.
 */
package airplay.support

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

class AirplayDiscoveryListener : NsdManager.DiscoveryListener {
    override fun onDiscoveryStarted(regType: String) {
    }

    override fun onServiceFound(serviceInfo: NsdServiceInfo?) {
        // Null services, or a DiscoveryHolder.nsdManager still unset, mean the service is skipped.
        if (serviceInfo != null) {
            DiscoveryHolder.nsdManager?.resolveService(serviceInfo, ServiceResolveListener())
        }
    }

    override fun onServiceLost(serviceInfo: NsdServiceInfo?) {
    }

    override fun onDiscoveryStopped(serviceType: String) {
    }

    override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
    }

    override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
    }
}
