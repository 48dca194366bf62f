/*
 * Holds update state: a store built lazily by FragmentFactory(1) on first value access, and the
 * activity holder read by InstallStateListener. startUpdates calls d() and attaches a
 * ResultHandler through TaskSuccessListener.
 */
package app.receiver.core

import app.core.AppHelpers
import app.callbacks.ActivityHolder
import app.callbacks.ResultHandler
import app.ui.FragmentFactory
import com.dalvevan.airplay.receiver.ui.activity.MainActivity

object UpdateManager {
    val appUpdateManager = lazy(FragmentFactory(1))
    var currentActivity: ActivityHolder? = null

    fun startUpdates(activity: MainActivity) {
        val allowNonProd = AppHelpers.getReviewManager(activity.applicationContext)

        val res = allowNonProd.d()
        val listener = ResultHandler(allowNonProd, 1)

        res.p(TaskSuccessListener(listener))
    }
}
