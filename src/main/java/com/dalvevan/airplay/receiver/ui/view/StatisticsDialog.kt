/*
 * Shows a dialog that lists tracked analytics events, each row giving a time, an event id and a
 * nested list of key/value parameters. onViewCreated fills an outer RecyclerView from
 * Analytics.getEventList and attaches listeners to the dialog and to its clear and close labels.
 * Each event row holds its own nested parameter adapter, which createView installs and bindView
 * fetches back from rvParams and refills for the event being shown. The dialog asks its base class
 * for full width and a margin of 100.
 */
package com.dalvevan.airplay.receiver.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.Analytics
import app.analytics.Param
import app.analytics.TrackedEvent
import app.callbacks.PlaybackClickListener
import app.ui.EventClearClickListener
import app.ui.StatisticsKeyListener
import app.ui.StatisticsTextFocusListener
import com.dalvevan.airplay.receiver.databinding.DialogStatisticsBinding
import com.dalvevan.airplay.receiver.databinding.ItemEventsTestBinding
import remote.common.databinding.ItemParamBinding
import remote.common.ui.BaseBindingDialog
import remote.common.ui.BaseBindingRcvAdapter
import remote.common.ui.BaseBindingViewHolder

class StatisticsDialog : BaseBindingDialog<DialogStatisticsBinding?>() {
    override fun onViewCreated(view: View) {
        // Tapping outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)

        val adapter = BaseBindingRcvAdapter<TrackedEvent>(EventListViewHolder::class.java)
        binding?.rvList?.adapter = adapter


        binding?.rvList?.layoutManager = LinearLayoutManager(view.context)

        // The event list is read once, when the view is created.
        adapter.setDatas(Analytics.getEventList())
        // The same adapter instance that backs rvList is handed to the clear listener, together
        // with this dialog.
        binding?.tvClear?.setOnClickListener(EventClearClickListener(adapter, this))
        binding?.tvClear?.let { it.setOnFocusChangeListener(StatisticsTextFocusListener(it, this)) }
        binding?.tvClose?.let {
            it.setOnFocusChangeListener(
                StatisticsTextFocusListener(it, this)
            )
        }
        binding?.tvClose?.setOnClickListener(PlaybackClickListener(this, 1))

        dialog?.setOnKeyListener(StatisticsKeyListener(this))
    }

    /**
     * Binds one TrackedEvent; its parameter list lives in a nested RecyclerView owned by this
     * holder.
     */
    class EventListViewHolder(binding: ItemEventsTestBinding) :
        BaseBindingViewHolder<TrackedEvent, ItemEventsTestBinding>(binding) {
        override fun createView(itemView: View) {

            val adapter = BaseBindingRcvAdapter<Param?>(
                ParamsListViewHolder::class.java
            )
            binding.rvParams.adapter = adapter


            binding.rvParams.layoutManager = LinearLayoutManager(itemView.context)

            // Rows take focus even in touch mode, and the focus listener below copies focus into
            // isSelected, so selected-state styling follows whichever row has focus.
            itemView.isFocusable = true
            itemView.isFocusableInTouchMode = true

            itemView.setOnFocusChangeListener { _, hasFocus -> itemView.isSelected = hasFocus }
        }

        override fun bindView(data: TrackedEvent) {
            binding.tvTime.text = data.time
            binding.tvEventsId.text = data.eventId


            // The cast matches the BaseBindingRcvAdapter<Param?> that createView put on rvParams;
            // if rvParams has no adapter, the params are left unset.
            binding.rvParams.adapter?.let {
                @Suppress("UNCHECKED_CAST")
                (it as BaseBindingRcvAdapter<Param?>).setDatas(data.params)
            }
        }

    }
    class ParamsListViewHolder(binding: ItemParamBinding) :
        BaseBindingViewHolder<Param, ItemParamBinding>(binding) {
        override fun bindView(data: Param) {
            // For example, key "mode" and value "on" show as "- mode: on".
            this.binding.tvParam.text = "- " + data.key + ": " + data.value
        }
    }

    override fun dialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun dialogMargin(): Int {
        return 100
    }
}
