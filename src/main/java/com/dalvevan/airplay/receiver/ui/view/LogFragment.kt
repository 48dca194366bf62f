/*
 * Shows log lines in a vertical list that can be narrowed by a case-insensitive substring. When
 * the view is created, the list gets a linear layout manager and the lazily built adapter, and an
 * observer is attached to the shared log-line LiveData. applyFilter rebuilds filteredLogs from the
 * LiveData's current value and then asks the adapter to redraw.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseListAdapter
import app.receiver.core.LiveDataHolder
import app.ui.LogAdapterFactory
import app.ui.LogListUpdater
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.FragmentAppInfoBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import remote.common.ui.BaseBindingFragment

class LogFragment : BaseBindingFragment<FragmentAppInfoBinding>() {
    /**
     * Holds the last filter passed to applyFilter. It is empty until applyFilter is first called.
     */
    var currentFilter: String = ""
    val filteredLogs: ArrayList<String> = ArrayList()
    val adapter: LogAdapter by lazy(
        LogAdapterFactory(this)
    )

    override fun onViewCreated(view: View) {
        val rvList = this.binding?.rvList
        rvList?.layoutManager = LinearLayoutManager(requireContext())
        rvList?.adapter = adapter

        // The observer is tied to the fragment view's lifecycle, so it ends with the view.
        LiveDataHolder.logLines.observe(viewLifecycleOwner, Observer(LogListUpdater(this)))
    }

    fun applyFilter(filter: String) {
        currentFilter = filter
        // A null LiveData value counts as no lines, so filtering before any logs arrive leaves
        // filteredLogs empty.
        val source = LiveDataHolder.logLines.value ?: emptyList()
        // The list is cleared first, so repeated calls replace the previous result instead of
        // appending duplicates.
        filteredLogs.clear()
        if (filter.isEmpty()) {
            filteredLogs.addAll(source)
        } else {
            val filtered = ArrayList<String>()
            for (item in source) {
                // Matching ignores case. For example, the filter "err" keeps "Error: timeout" and
                // "stderr" and drops "ok".
                if (item.contains(filter, true)) {
                    filtered.add(item)
                }
            }
            filteredLogs.addAll(filtered)
        }
        adapter.notifyDataSetChanged()
    }

    class LogAdapter : BaseListAdapter<String> {
        constructor(items: ArrayList<String>?) : super(R.layout.item_log, items)

        /**
         * Each row sets both the progress view and the text view's visibility, so a reused row
         * never keeps an earlier spinner state.
         */
        override fun convert(holder: BaseViewHolder, item: String) {
            val progress = holder.getView<View>(R.id.Progress)
            progress.visibility = View.GONE
            val text = holder.getView<TextView>(R.id.Text)
            text.visibility = View.VISIBLE
            text.text = item
        }
    }
}
