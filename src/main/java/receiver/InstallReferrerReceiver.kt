package receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

/**
 * Takes the Play install referrer ("referrer" extra). ReferrerSetupListener calls onReceive
 * directly, so it needs no manifest entry.
 */
class InstallReferrerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val referrer = intent.getStringExtra("referrer")
        if (referrer.isNullOrEmpty()) return
        Log.i("InstallReferrerReceiver", "referrer=$referrer")
    }
}
