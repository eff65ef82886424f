package recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Creates the view holders of one item type.
 */
abstract class ViewHolderFactory<T> {
    abstract fun createViewHolder(parent: ViewGroup): BaseViewHolder<T>

    /** Inflates the item layout into the parent's context without attaching it. */
    protected fun inflate(parent: ViewGroup, @LayoutRes layoutRes: Int): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
}
