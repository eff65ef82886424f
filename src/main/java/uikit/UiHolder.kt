package uikit

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** View holder that binds one item of type T to its row view. */
abstract class UiHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: T)
}
