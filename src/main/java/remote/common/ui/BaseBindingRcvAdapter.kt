/*
 * Keeps its own copy of the items and shows each through a holder built by reflection.
 * onCreateViewHolder takes the holder class's first declared constructor, inflates the binding
 * type named by that constructor's first parameter, and wires the row's click to the listeners.
 * onBindViewHolder then hands the item at the position to bindView.
 */
package remote.common.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter whose rows are [holderClass] instances. The holder's single constructor takes
 * its binding, which is inflated through the binding's static inflate(LayoutInflater, ViewGroup,
 * boolean). A click on a row goes to every listener as (position, row view, item).
 */
open class BaseBindingRcvAdapter<T>(private val holderClass: Class<*>) :
    RecyclerView.Adapter<BaseBindingViewHolder<T, *>>() {

    private val datas = ArrayList<T>()
    private val viewClickListeners = ArrayList<(Int, View, Any?) -> Unit>()

    /**
     * A null list empties the adapter. The items are copied, so later changes to the caller's list
     * are not seen until setDatas is called again, and every row is redrawn.
     */
    fun setDatas(list: List<T>?) {
        datas.clear()
        if (list != null) {
            datas.addAll(list)
        }
        notifyDataSetChanged()
    }

    fun getDatas(): List<T> = datas

    fun addOnViewClickListener(listener: (Int, View, Any?) -> Unit) {
        viewClickListeners.add(listener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingViewHolder<T, *> {
        val constructor = holderClass.declaredConstructors[0]
        constructor.isAccessible = true
        // The binding type comes from the constructor's first parameter, so that parameter must be
        // a ViewBinding class with the static inflate, or getMethod throws.
        val inflate = constructor.parameterTypes[0].getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        val binding = inflate.invoke(null, LayoutInflater.from(parent.context), parent, false) as ViewBinding
        val holder = constructor.newInstance(binding) as BaseBindingViewHolder<T, *>
        holder.createView(holder.itemView)
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION && position < datas.size) {
                for (listener in viewClickListeners) {
                    listener(position, view, datas[position])
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseBindingViewHolder<T, *>, position: Int) {
        holder.bindView(datas[position])
    }

    override fun getItemCount(): Int = datas.size
}
