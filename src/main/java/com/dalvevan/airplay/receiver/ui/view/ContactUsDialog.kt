/*
 * Shows a dialog with the app's version name. On large screens, or when fullWidth is set, it uses
 * a fixed 336dp width with no margin. Otherwise it uses MATCH_PARENT width with a margin of 96.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogContactUsBinding
import remote.common.ui.BaseBindingDialog

class ContactUsDialog : BaseBindingDialog<DialogContactUsBinding>() {

    private var fullWidth = false

    override fun onViewCreated(view: View) {
        binding?.tvVersion?.text = run {
            val context = requireContext()
            // Stays empty when the package lookup fails or the version name is null.
            var versionName = ""
            try {
                val name = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_CONFIGURATIONS).versionName
                if (name != null) {
                    versionName = name
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            versionName
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance!!.isLargeScreen || fullWidth) 0 else 96
    }

    override fun dialogWidth(): Int {
        // Example: at density 2.0, 336 × 2.0 + 0.5 = 672.5, which truncates to 672 pixels, so the
        // added 0.5 rounds to the nearest pixel. With no attached context the width is 0.
        return if (ReceiverApp.instance!!.isLargeScreen || fullWidth) {
            // 336dp converted to pixels
            val context = this.context ?: return 0
            (context.resources.displayMetrics.density * 336f + 0.5f).toInt()
        } else
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only affects calls of dialogMargin and dialogWidth made after it is set.
     */
    fun setFullWidth(value: Boolean) {
        fullWidth = value
    }
}
