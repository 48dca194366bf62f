package airplay.support

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import com.dalvevan.airplay.receiver.airplay.AirplayController

class ServiceResolveListener : NsdManager.ResolveListener {
    override fun onResolveFailed(nsdServiceInfo: NsdServiceInfo?, errorCode: Int) {
        "onResolveFailed errorCode=$errorCode"
    }

    override fun onServiceResolved(nsdServiceInfo: NsdServiceInfo?) {
        nsdServiceInfo?.let {
            "onServiceResolved serviceInfo=$it"
            val serviceName = it.serviceName
            // Only a non-empty DACP id after the prefix leads to a stored port. Services that give
            // an empty result are ignored.
            val iTuneCtr = serviceName.substringAfter("iTunes_Ctrl_", "")
            if (iTuneCtr.isNotEmpty()) {
                "onServiceResolved find dacp port=${it.port}"
                // The port comes from this resolution, so each resolved service overwrites the
                // port stored for its key.
                AirplayController.setRemotePort(iTuneCtr, it.port)
            }
        }
    }
}
