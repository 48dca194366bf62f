package remote.market.google

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import l2.b_2
import app.ui.anim.PrefsStore

object InstallReferrerUploader {

    private const val TAG: String = "InstallReferrerUploader"
    private const val SP_NAME = "REFERRAL"
    private const val SP_REFERRAL_SENT = "SP_REFERRAL_SENT"

    internal var referrerString: String = ""
    internal var referrerUpdated: Boolean = false
    internal var referrerUpdateCallback: ((String) -> Unit)? = null

    /**
     * Each call starts a new thread; once the sent flag is stored, later calls return at once. The
     * flag is only set after a non-empty referrer, so empty results are retried.
     */
    fun uploadInstallReferrer(context: Context) {
        Thread {
            val spUtils = PrefsStore(context, SP_NAME)
            if (spUtils.preferences.getBoolean(SP_REFERRAL_SENT, false)) {
                return@Thread
            }
            val referrerClient = b_2(context)
            val listener = ReferrerSetupListener(referrerClient, spUtils, context)

            // Connect the referrer client to the Play Store install referrer service
            val clientState = referrerClient.a
            // State 2 with both fields set counts as already connected, so the listener gets
            // success (0) without binding again.
            if (clientState == 2 && referrerClient.c != null && referrerClient.d != null) {
                B3.f_2.c("Service connection is valid. No need to re-initialize.")
                listener.onInstallReferrerSetupFinished(0)
                return@Thread
            }
            // States 1 (connecting) and 3 (closed) both report code 3 and stop here.
            if (clientState == 1) {
                B3.f_2.d("Client is already in the process of connecting to the service.")
                listener.onInstallReferrerSetupFinished(3)
                return@Thread
            }
            if (clientState == 3) {
                B3.f_2.d("Client was already closed and can't be reused. Please create another instance.")
                listener.onInstallReferrerSetupFinished(3)
                return@Thread
            }
            B3.f_2.c("Starting install referrer service setup.")
            val intent = Intent("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE")
            intent.component = ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
            val appContext = referrerClient.b
            val services = appContext.packageManager.queryIntentServices(intent, 0)
            val serviceInfo = if (services != null && services.isNotEmpty()) services[0].serviceInfo else null
            // Only the first resolved service is checked; no match resets the state to 0 and
            // reports code 2.
            if (serviceInfo == null) {
                referrerClient.a = 0
                B3.f_2.c("Install Referrer service unavailable on device.")
                listener.onInstallReferrerSetupFinished(2)
                return@Thread
            }
            val packageName = serviceInfo.packageName
            val name = serviceInfo.name
            // The service must belong to the Play Store package, whose versionCode must be at
            // least 80837300 (the 8.3.73 named in the log); a missing package counts as
            // incompatible.
            val playStoreCompatible = "com.android.vending" == packageName && name != null &&
                try {
                    appContext.packageManager.getPackageInfo("com.android.vending", 128).versionCode >= 80837300
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
            if (!playStoreCompatible) {
                B3.f_2.d("Play Store missing or incompatible. Version 8.3.73 or later required.")
                referrerClient.a = 0
                listener.onInstallReferrerSetupFinished(2)
                return@Thread
            }
            val serviceIntent = Intent(intent)
            val serviceConnection = referrerClient.a_2(listener)
            // Stored before binding so the close step in the listener can unbind this same
            // connection.
            referrerClient.d = serviceConnection
            // A SecurityException reports code 4; a false return below reports code 1.
            val bindService = try {
                appContext.bindService(serviceIntent, serviceConnection, 1)
            } catch (e: SecurityException) {
                B3.f_2.d("No permission to connect to service.")
                referrerClient.a = 0
                listener.onInstallReferrerSetupFinished(4)
                return@Thread
            }
            // A successful bind reports nothing here; the listener is not called from this thread.
            if (bindService) {
                B3.f_2.c("Service was bonded successfully.")
                return@Thread
            }
            B3.f_2.d("Connection to service is blocked.")
            referrerClient.a = 0
            listener.onInstallReferrerSetupFinished(1)
        }.start()
    }

    fun referrerUpdated() : Boolean {
        return referrerUpdated
    }

    fun getReferrer() : String {
        return referrerString
    }

    fun setReferrerUpdateCallback(referrerUpdateCallback: ((String) -> Unit)?) {
        InstallReferrerUploader.referrerUpdateCallback = referrerUpdateCallback
    }
}
