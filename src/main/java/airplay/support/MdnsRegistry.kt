/*
 * Advertises a service on the local network through Android's NsdManager and logs each
 * registration outcome as an analytics event. register builds an NsdServiceInfo from the given
 * name, type, port and attributes and registers it with the one registrationListener that this
 * instance owns. unregister removes that same registration by passing the same listener object, so
 * it only has an effect after register. A success, a synchronous IllegalArgumentException, and any
 * asynchronous failure other than FAILURE_ALREADY_ACTIVE all go through reportRegistration.
 */
package airplay.support

import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Log
import androidx.core.os.bundleOf
import com.dalvevan.airplay.receiver.AnalyticsLogger

class MdnsRegistry(val application: Application) {

    val registrationListener = object : NsdManager.RegistrationListener {
        override fun onServiceRegistered(info: NsdServiceInfo?) {
            reportRegistration(true)
        }

        override fun onRegistrationFailed(serviceInfo: NsdServiceInfo?, errorCode: Int) {
            // FAILURE_ALREADY_ACTIVE means the listener is already in use, so a repeated register
            // logs no failure event.
            if (errorCode != NsdManager.FAILURE_ALREADY_ACTIVE) {
                reportRegistration(false)
            }
        }

        override fun onServiceUnregistered(info: NsdServiceInfo?) {
        }

        override fun onUnregistrationFailed(info: NsdServiceInfo?, errorCode: Int) {
        }
    }

    fun register(port: Int, serviceName: String, serviceType: String, extraAttributes: Map<String, String>) {
        Log.d("MDNSRegistry", "register $serviceName, $port, $serviceType")
        // With no NSD system service, register returns without logging any event.
        val nsdManager = application.getSystemService(Context.NSD_SERVICE) as NsdManager? ?: return
        val info = NsdServiceInfo().apply {
            this.serviceName = serviceName
            this.serviceType = serviceType
            this.port = port
            for ((key, value) in extraAttributes) {
                setAttribute(key, value)
            }
            // Set after the caller's attributes, so a caller-supplied bvBundleId key is replaced
            // by the package name.
            setAttribute("bvBundleId", application.packageName)
        }
        try {
            nsdManager.registerService(info, NsdManager.PROTOCOL_DNS_SD, registrationListener)
        } catch (e: IllegalArgumentException) {
            Log.e("MDNSRegistry", "Failed to register service: $serviceName, $port, $serviceType")
            reportRegistration(false)
            e.printStackTrace()
        }
    }

    fun unregister() {
        Log.d("MDNSRegistry", "unregister")
        val nsdManager = application.getSystemService(Context.NSD_SERVICE) as NsdManager
        try {
            // Without an earlier register using this listener, IllegalArgumentException is thrown,
            // then caught and printed.
            nsdManager.unregisterService(registrationListener)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun reportRegistration(success: Boolean) {
            val status = if (success) "success" else "failed"
            AnalyticsLogger.logEventWithTvSuffix("mdns_register", bundleOf("status" to status))
        }
    }
}
