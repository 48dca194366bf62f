package remote.market.google

import analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import androidx.core.os.bundleOf
import l2.a_2
import l2.b_2
import l2.c_2
import receiver.InstallReferrerReceiver
import remote.market.analytics.AnalyticsManager
import app.ui.anim.MainThreadRunner
import app.ui.anim.PrefsStore

class ReferrerSetupListener(
    private val referrerClient: a_2,
    private val spUtils: PrefsStore,
    private val context: Context
) : c_2 {

    companion object {
        /**
         * Calls the receiver's onReceive directly with a built intent; nothing goes through the
         * system broadcast.
         */
        fun broadcastInstallReferrer(context: Context) {
            InstallReferrerReceiver().onReceive(context.applicationContext, Intent("com.android.vending.INSTALL_REFERRER").apply {
                putExtra("referrer", InstallReferrerUploader.getReferrer())
            })
        }
    }

    @SuppressLint("MissingPermission")
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        // Only code 0 queries the client; any other code is just logged, and the sent flag stays
        // unset.
        if (responseCode == 0) {
            try {
                val response = referrerClient.a()
                InstallReferrerUploader.referrerUpdated = true
                InstallReferrerUploader.referrerString = (response.q as Bundle).getString("install_referrer") ?: ""
                // The callback runs on the calling thread; only the broadcast below is moved to
                // the main thread.
                InstallReferrerUploader.referrerUpdateCallback?.invoke(InstallReferrerUploader.referrerString)
                val referrerUrl = "referrerUrl=" + InstallReferrerUploader.referrerString
                Log.i("InstallReferrerUploader", referrerUrl)

                AnalyticsManager.logEvent("googleplay_referrer_info", bundleOf(
                        Pair("source", InstallReferrerUploader.referrerString)))
                Analytics.logEvent(bundleOf(Pair("source", InstallReferrerUploader.referrerString)), "googleplay_referrer_info")

                // An empty referrer is neither broadcast nor marked as sent, so the next upload
                // attempt queries again.
                if (InstallReferrerUploader.referrerString.length > 0) {
                    MainThreadRunner.runOnMainThread { broadcastInstallReferrer(context) }
                    spUtils.setBoolean("SP_REFERRAL_SENT", true)
                }
            } catch (e: RemoteException) {
                Log.e("InstallReferrerUploader", "getInstallReferrer failed!!", null)
                e.printStackTrace()
                return
            }
            // Close the connection to the install referrer service
            val client = referrerClient as b_2
            // State 3 marks the client closed, so the uploader will not reuse it.
            client.a = 3
            if (client.d != null) {
                B3.f_2.c("Unbinding from service.")
                val serviceConnection = client.d
                client.b.unbindService(serviceConnection)
                client.d = null
            }
            client.c = null
        } else {
            val text = "startConnection returns failed code=" + responseCode
            Log.e("InstallReferrerUploader", text, null)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
