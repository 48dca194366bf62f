/*
 * Holds the install-referrer state shared with ReferrerSetupListener and starts a one-time fetch
 * of it. uploadInstallReferrer runs on a new thread. It returns early once the REFERRAL prefs flag
 * is set. Otherwise it connects an InstallReferrerClient, and the listener then fills
 * referrerString, sets referrerUpdated and calls the callback. The getters report empty and false
 * until that happens.
 */
package remote.market.google

import android.content.Context
import com.android.installreferrer.api.InstallReferrerClient
import app.ui.anim.PrefsStore

object InstallReferrerUploader {

    internal const val TAG: String = "InstallReferrerUploader"
    private const val SP_NAME = "REFERRAL"
    internal const val SP_REFERRAL_SENT = "SP_REFERRAL_SENT"

    internal var referrerString: String = ""
    internal var referrerUpdated: Boolean = false
    internal var referrerUpdateCallback: ((String) -> Unit)? = null

    fun uploadInstallReferrer(context: Context) {
        Thread {
            val spUtils = PrefsStore(context, SP_NAME)
            if (spUtils.prefs.getBoolean(SP_REFERRAL_SENT, false)) {
                return@Thread
            }
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            val listener = ReferrerSetupListener(referrerClient, spUtils, context)

            // Connect the referrer client to the Play Store install referrer service. The library
            // reports the outcome to the listener; only 0 (OK) reads the referrer.
            referrerClient.startConnection(listener)
        }.start()
    }

    fun referrerUpdated() : Boolean {
        return referrerUpdated
    }

    fun getReferrer() : String {
        return referrerString
    }

    /**
     * Set this before uploadInstallReferrer; a callback registered after the listener has fired is
     * not called for that result.
     */
    fun setReferrerUpdateCallback(referrerUpdateCallback: ((String) -> Unit)?) {
        InstallReferrerUploader.referrerUpdateCallback = referrerUpdateCallback
    }
}
