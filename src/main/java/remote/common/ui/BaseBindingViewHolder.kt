package remote.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A RecyclerView holder over one item binding. [BaseBindingRcvAdapter] builds it through its
 * single constructor, calls [createView] once and [bindView] on every bind.
 */
abstract class BaseBindingViewHolder<T, VB : ViewBinding>(@JvmField val binding: VB) :
    RecyclerView.ViewHolder(binding.root) {

    fun getBinding(): VB = binding

    open fun createView(itemView: View) {
    }

    open fun bindView(data: T) {
    }
}
