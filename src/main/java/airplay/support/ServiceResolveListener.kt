package airplay.support

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.dalvevan.airplay.receiver.airplay.AirplayController

class ServiceResolveListener : NsdManager.ResolveListener {
    override fun onResolveFailed(nsdServiceInfo: NsdServiceInfo?, errorCode: Int) {
    }

    override fun onServiceResolved(nsdServiceInfo: NsdServiceInfo?) {
        nsdServiceInfo?.let {
            val serviceName = it.serviceName
            // Only a non-empty DACP id after the prefix leads to a stored port. Services that give
            // an empty result are ignored.
            val dacpId = serviceName.substringAfter("iTunes_Ctrl_", "")
            if (dacpId.isNotEmpty()) {
                // The port comes from this resolution, so each resolved service overwrites the
                // port stored for its key.
                AirplayController.setRemotePort(dacpId, it.port)
            }
        }
    }
}
