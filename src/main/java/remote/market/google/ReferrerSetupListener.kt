/*
 * Handles the result of the InstallReferrerClient connection started by InstallReferrerUploader.
 * On an OK code it reads the referrer, stores it in the uploader's shared fields, calls the
 * registered callback and logs it to both analytics back ends. A non-empty referrer is also passed
 * on the main thread to InstallReferrerReceiver as a built INSTALL_REFERRER intent. The sent flag
 * is then saved, so later uploads return early. Other response codes are only logged.
 */
package remote.market.google

import app.analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import androidx.core.os.bundleOf
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import receiver.InstallReferrerReceiver
import remote.market.analytics.AnalyticsManager
import app.ui.anim.MainThreadRunner
import app.ui.anim.PrefsStore

class ReferrerSetupListener(
    private val referrerClient: InstallReferrerClient,
    private val spUtils: PrefsStore,
    private val context: Context
) : InstallReferrerStateListener {

    companion object {
        fun broadcastInstallReferrer(context: Context) {
            // Calls the receiver's onReceive directly instead of sending a system broadcast. The
            // stored referrer goes in the "referrer" extra, and the application context is used.
            InstallReferrerReceiver().onReceive(context.applicationContext, Intent("com.android.vending.INSTALL_REFERRER").apply {
                putExtra("referrer", InstallReferrerUploader.getReferrer())
            })
        }
    }

    @SuppressLint("MissingPermission")
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            try {
                val response = referrerClient.installReferrer
                // The shared fields are set before the callback, so getters called from inside it
                // already see the new value.
                InstallReferrerUploader.referrerUpdated = true
                InstallReferrerUploader.referrerString = response.installReferrer ?: ""
                InstallReferrerUploader.referrerUpdateCallback?.invoke(InstallReferrerUploader.referrerString)
                Log.i(InstallReferrerUploader.TAG, "referrerUrl=" + InstallReferrerUploader.referrerString)

                AnalyticsManager.logEvent("googleplay_referrer_info", bundleOf(
                        Pair("source", InstallReferrerUploader.referrerString)))
                Analytics.logEvent(bundleOf(Pair("source", InstallReferrerUploader.referrerString)), "googleplay_referrer_info")

                // An empty referrer leaves the sent flag unset, so the next upload call connects
                // and queries again.
                if (InstallReferrerUploader.referrerString.length > 0) {
                    MainThreadRunner.runOnMainThread { broadcastInstallReferrer(context) }
                    spUtils.putBoolean(InstallReferrerUploader.SP_REFERRAL_SENT, true)
                }
            } catch (e: RemoteException) {
                // On RemoteException the connection is closed early and the sent flag stays unset,
                // so a later upload retries.
                Log.e(InstallReferrerUploader.TAG, "getInstallReferrer failed!!", null)
                e.printStackTrace()
                referrerClient.endConnection()
                return
            }
            // Close the connection to the install referrer service; the client cannot be reused.
            referrerClient.endConnection()
        } else {
            Log.e(InstallReferrerUploader.TAG, "startConnection returns failed code=" + responseCode, null)
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
