package recycler

import android.view.ViewGroup

/**
 * Gives an adapter the view type of each item and the view holder of each view type.
 */
interface HolderProvider {
    fun getViewType(item: Any): Int

    fun createViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*>
}
