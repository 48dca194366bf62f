package remote.market

import android.content.Context
import remote.market.google.InstallReferrerUploader

/**
 * Entry point of the store module. Keys in params configure optional SDKs; "BUGLY_ID" names a
 * crash-report SDK that this build does not ship, so it is ignored.
 */
object Market {
    fun init(context: Context, params: Map<String, String>) {
        InstallReferrerUploader.uploadInstallReferrer(context)
    }
}
