package app.receiver.core

import com.google.android.gms.internal.play_billing.c3_2
import com.google.android.gms.internal.play_billing.e3_2
import com.google.android.gms.internal.play_billing.g3_2
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import m5.e_2
import m5.u_2
import app.ui.anim.PrefsStore

object AnalyticsBridge : e_2 {
    var registered = false
    var preferences: PrefsStore? = null

    fun runTask(task: e3_2): g3_2 {
        val state = c3_2()
        val future = g3_2(state)
        // The future is linked to the state before the task runs. state.a holds the task class
        // until the task returns its result.
        state.b = future
        state.a = task.javaClass
        try {
            state.a = task.a(state)
        } catch (ex: Exception) {
            // Exceptions from the task go to future.c instead of reaching the caller.
            future.c(ex)
        }
        return future
    }

    override fun a(input: u_2): Any? {
        return AnalyticsConnectorRegistrar.zza(input)
    }
}
