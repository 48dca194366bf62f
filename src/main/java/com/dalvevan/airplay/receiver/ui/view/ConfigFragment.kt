/*
 * Lists every config key with its value beneath it, and can narrow the list to entries whose key
 * or value contains a filter text. keys is the list object the adapter is built with, so each
 * change rewrites it in place and then tells the adapter to refresh.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalvevan.airplay.receiver.R
import com.dalvevan.airplay.receiver.databinding.FragmentAppInfoBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.ui.BaseListAdapter
import remote.common.ui.BaseBindingFragment
import remote.market.config.ConfigManager

class ConfigFragment : BaseBindingFragment<FragmentAppInfoBinding>() {

    @JvmField
    val keys = ArrayList<String>()
    /**
     * The value map is read only once, when the adapter is first used, and keys is passed in as
     * the adapter's data list.
     */
    private val adapter = lazy { ConfigAdapter(ConfigManager.getAll(), keys) }

    override fun onViewCreated(view: View) {
        // Each new view starts unfiltered, with every key.
        keys.clear()
        keys.addAll(ConfigManager.getAll().keys)
        binding?.rvList?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvList?.adapter = adapter.value
    }

    fun applyFilter(value: String) {
        val items = if (value.isEmpty()) {
            ConfigManager.getAll()
        } else {
            // Matches substrings without regard to case, on either the key or the value: a filter
            // of "TIME" keeps a key "timeout". An empty filter keeps every entry.
            ConfigManager.getAll().filter {
                it.key.contains(
                    value,
                    ignoreCase = true
                ) || it.value.contains(
                    value,
                    ignoreCase = true
                )
            }
        }
        keys.clear()
        keys.addAll(items.keys)
        adapter.value.notifyDataSetChanged()
    }

    class ConfigAdapter(private val descriptions: Map<String, String>, data: ArrayList<String>) :
        BaseListAdapter<String>(R.layout.item_config, data) {

        override fun convert(
            holder: BaseViewHolder,
            item: String
        ) {
            // Holders are reused, so each bind sets both visibilities again.
            holder.getView<View>(R.id.ll_default).visibility = View.VISIBLE
            holder.getView<View>(R.id.ll_new).visibility = View.GONE
            holder.setText(R.id.item_name, item)
            // A key missing from the map captured when the adapter was created shows an empty
            // hint.
            holder.setText(R.id.item_hint, descriptions[item] ?: "")
        }
    }

}
