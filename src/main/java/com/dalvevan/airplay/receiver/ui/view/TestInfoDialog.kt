/*
 * Shows a debug dialog with the billing purchase and product log in a scrolling text view. The
 * text is read again from IAPManager on every resume.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dalvevan.airplay.receiver.databinding.DialogTestInfoBinding
import remote.common.ui.BaseBindingDialog
import remote.market.iap.IAPManager

class TestInfoDialog : BaseBindingDialog<DialogTestInfoBinding>() {

    override fun onResume() {
        super.onResume()

        val tvBillInfo = binding?.tvBillInfo
        tvBillInfo?.text = "Bill Info:\n\t${IAPManager.getBillingInternalPurchaseAndProductsLog()}"
    }

    override fun onViewCreated(view: View) {
        binding?.tvBillInfo?.apply {
            // Lets the text view scroll through a log longer than its height.
            movementMethod = ScrollingMovementMethod.getInstance()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Removes any earlier add before showing. Failures are logged.
            manager.beginTransaction().remove(this).commit()
            // The caller's tag is ignored; the dialog is always added with an empty tag.
            super.show(manager, "")
        } catch (e: Exception) {
            Log.e("TestInfoDialog", "TestInfoDialog show failed, e:${e.message}")
        }
    }
}
