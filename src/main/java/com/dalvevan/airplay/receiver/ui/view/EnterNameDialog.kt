/*
 * Asks for a device name in a dialog that does not close on an outside tap. The Cancel button, the
 * OK button and the keyboard action key each pass this dialog to a separate handler class.
 * onViewCreated copies name into the field only once, so setName must come before the view is
 * created. The size methods read fullWidth each time they are called.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.text.InputFilter
import android.view.View
import android.view.ViewGroup
import app.callbacks.DeviceNameCancelHandler
import app.callbacks.ResultHandler
import app.ui.DialogClickListener
import app.ui.EnterNameConfirmListener
import app.ui.EnterNameEditorActionListener
import com.dalvevan.airplay.receiver.ReceiverApp
import com.dalvevan.airplay.receiver.databinding.DialogEnterNameBinding
import remote.common.ui.BaseBindingDialog

class EnterNameDialog : BaseBindingDialog<DialogEnterNameBinding>() {
    /**
     * Initial text for the field. It stays empty unless setName is called before onViewCreated.
     */
    private var name: String = ""
    private var fullWidth = false
    @JvmField
    var dismissListener: DeviceNameCancelHandler? = null
    @JvmField
    var confirmListener: ResultHandler? = null

    fun setName(name: String) {
        this.name = name
    }

    fun setFullWidth(fullWidth: Boolean) {
        this.fullWidth = fullWidth
    }

    fun setDismissListener(dismissListener: DeviceNameCancelHandler?) {
        this.dismissListener = dismissListener
    }

    fun setConfirmListener(confirmListener: ResultHandler?) {
        this.confirmListener = confirmListener
    }

    override fun onViewCreated(view: View) {
        dialog?.setCanceledOnTouchOutside(false)
        binding?.tvCancel?.setOnClickListener {
            // A Cancel tap is forwarded to a handler constructed with this dialog.
            EnterNameConfirmListener(this).onClick(it)
        }
        binding?.tvOk?.setOnClickListener {
            DialogClickListener(this, 0).onClick(it)
        }
        // On gaining focus, the caret moves to the end of the current text.
        binding?.etName?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.etName?.let { it.setSelection(it.text.length) }
            }
        }
        // Line breaks are stripped from the entered name
        binding?.etName?.filters = arrayOf(InputFilter { source, start, end, _, _, _ ->
            val part = source.subSequence(start, end)
            // Returning null keeps the typed text as it is. Otherwise the copy without newlines
            // replaces it, so pasting "ab\ncd" inserts "abcd".
            if (part.contains('\n')) part.toString().replace("\n", "") else null
        })
        binding?.etName?.setText(name)
        // Focus is requested after setText, so the focus listener places the caret after the
        // preset name.
        binding?.etName?.requestFocus()
        // The keyboard action key acts as OK: the dialog closes and a non-empty name is confirmed.
        binding?.etName?.setOnEditorActionListener { _, _, _ ->
            EnterNameEditorActionListener(this).onEditorAction(binding?.etName, 0, null)
        }
    }

    override fun dialogMargin(): Int {
        return if (ReceiverApp.instance!!.isLargeScreen || fullWidth) 0 else 96
    }

    override fun dialogWidth(): Int {
        // Large screens, or fullWidth, give a fixed 336dp width with zero margin. Otherwise the
        // width is MATCH_PARENT with a margin of 96. With no attached context the width is 0.
        return if (ReceiverApp.instance!!.isLargeScreen || fullWidth) {
            // 336dp converted to pixels
            val context = this.context ?: return 0
            (context.resources.displayMetrics.density * 336f + 0.5f).toInt()
        } else
            ViewGroup.LayoutParams.MATCH_PARENT
    }
}
