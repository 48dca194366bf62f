/*
 * Dialog that clears the PIN text when its view is created and wires the cancel button to a
 * DialogClickListener built with this dialog and code 1.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import app.ui.DialogClickListener
import com.dalvevan.airplay.receiver.databinding.DialogPinBinding
import remote.common.ui.BaseBindingDialog

class PinDialog : BaseBindingDialog<DialogPinBinding>() {
    override fun onViewCreated(view: View) {
        val tvPin = this.binding?.tvPin
        tvPin?.text = null
        val btnCancel = this.binding?.btnCancel
        btnCancel?.setOnClickListener(DialogClickListener(this, 1))
    }
}
