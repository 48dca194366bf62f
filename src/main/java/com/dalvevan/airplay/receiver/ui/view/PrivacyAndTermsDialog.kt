/*
 * Dialog that fills two text views with the privacy policy and terms-of-use addresses, at 490 dp
 * wide with no margin. Launcher.show opens it under a fixed tag.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import androidx.fragment.app.FragmentManager
import com.dalvevan.airplay.receiver.databinding.DialogPrivacyAndTermsBinding
import remote.common.ui.BaseBindingDialog

class PrivacyAndTermsDialog : BaseBindingDialog<DialogPrivacyAndTermsBinding>() {
    object Launcher {
        fun show(hostManager: FragmentManager) {
            PrivacyAndTermsDialog().show(hostManager, "PrivacyAndTermsDialog")
        }
    }

    override fun onViewCreated(view: View) {
        val tvPrivacyPolicy = this.binding?.tvPrivacyPolicy
        tvPrivacyPolicy?.text = "https://www.app.example/privacy-policy"
        val tvTermsOfUse = this.binding?.tvTermsOfUse
        tvTermsOfUse?.text = "https://www.app.example/terms-of-use"
    }

    override fun dialogWidth(): Int {
        // Converts 490 dp to pixels with rounding. requireContext throws if the dialog is not
        // attached.
        return (requireContext().resources.displayMetrics.density * 490 + 0.5f).toInt()
    }

    override fun dialogMargin(): Int {
        return 0
    }
}
