/*
 * Shows a full-height dialog that pages between a log page and a config page. Swiping in the pager
 * is turned off, so the two tab labels are the only way to change page. A text field passes its
 * text to the config page's filter after each edit, but only while that page is current. Tapping
 * outside the dialog cancels it.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.dalvevan.airplay.receiver.databinding.DialogAppInfoBinding
import app.ui.FragmentListAdapter
import remote.common.ui.BaseBindingDialog
import remote.common.ui.BaseBindingFragment

class AppInfoDialog : BaseBindingDialog<DialogAppInfoBinding>() {

    /**
     * Created on first read. onViewCreated reads both, so the pager holds the same two instances
     * that the filter field later calls.
     */
    @JvmField
    val logFragment = lazy { LogFragment() }
    @JvmField
    val configFragment = lazy { ConfigFragment() }

    override fun onViewCreated(view: View) {
        dialog?.setCanceledOnTouchOutside(true)
        binding?.vpFragments?.isUserInputEnabled = false
        // Page order follows this list: index 0 is the log page and index 1 the config page, which
        // matches the tab handlers below.
        binding?.vpFragments?.adapter = FragmentListAdapter(
            listOf<BaseBindingFragment<*>>(logFragment.value, configFragment.value),
            this
        )
        binding?.tvLog?.setOnClickListener {
            binding?.vpFragments?.currentItem = 0
        }
        binding?.tvConfig?.setOnClickListener {
            binding?.vpFragments?.currentItem = 1
        }
        binding?.etFiltr?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Text typed while the log page shows is not applied, and switching to the config
                // page later does not re-run the filter.
                if (binding?.vpFragments?.currentItem == 1) {
                    configFragment.value.applyFilter(s?.toString().orEmpty())
                }
            }
        })
    }

    override fun dialogMargin(): Int {
        return 100
    }

    override fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
