package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Rows inflated from [layoutId] over [data], which the owner refills in place. Subclasses fill a
 * row in [convert].
 */
abstract class BaseListAdapter<T>(private val layoutId: Int, private val data: ArrayList<T>?) :
    RecyclerView.Adapter<BaseViewHolder>() {
    abstract fun convert(holder: BaseViewHolder, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        convert(holder, data!![position])
    }

    override fun getItemCount(): Int = data?.size ?: 0
}
