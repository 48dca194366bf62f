package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.view.ViewGroup
import com.dalvevan.airplay.receiver.databinding.DialogAppInfoBinding
import app.ui.AppInfoClickListener
import app.ui.AppInfoTextWatcher
import app.ui.DialogActionClickListener
import app.ui.FragmentListAdapter
import remote.common.ui.BaseBindingDialog
import remote.common.ui.BaseBindingFragment

class AppInfoDialog : BaseBindingDialog<DialogAppInfoBinding>() {

    /**
     * Both fragments are built when the adapter is created. The tab and filter handlers below use
     * the same instances that the pager shows.
     */
    @JvmField
    val logFragment = lazy { LogFragment() }
    @JvmField
    val configFragment = lazy { ConfigFragment() }

    override fun onViewCreated(view: View) {
        dialog?.setCanceledOnTouchOutside(true)
        // Swiping is disabled, so pages change only through the two tabs.
        binding?.vpFragments?.isUserInputEnabled = false
        binding?.vpFragments?.adapter = FragmentListAdapter(
            listOf<BaseBindingFragment<*>>(logFragment.value, configFragment.value),
            this
        )
        // Each tab shows its page and applies the filter text to it; typing filters the page shown.
        binding?.tvLog?.setOnClickListener(DialogActionClickListener(this, 0))
        binding?.tvConfig?.setOnClickListener(AppInfoClickListener(this, 0))
        binding?.etFiltr?.addTextChangedListener(AppInfoTextWatcher(this))
    }

    override fun dialogMargin(): Int {
        return 100
    }

    override fun dialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }
}
