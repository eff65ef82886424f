package recycler

import android.view.ViewGroup

/**
 * Creates the view holders of one item type.
 */
abstract class ViewHolderFactory<T> {
    abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder<T>
}
