package recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter whose view holders come from a [HolderProvider].
 */
open class BaseListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val holderProvider: HolderProvider,
) : ListAdapter<T, BaseViewHolder<T>>(diffCallback) {

    override fun getItemViewType(position: Int): Int = holderProvider.getViewType(getItem(position))

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> =
        holderProvider.createViewHolder(parent, viewType) as BaseViewHolder<T>

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bind(getItem(position))
    }
}
