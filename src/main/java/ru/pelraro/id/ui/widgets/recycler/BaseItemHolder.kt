/*
 * Base view holder: each subclass fills its views from an item in bind, and reset does nothing
 * unless overridden.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(recyclerItem: RecyclerItem)

    open fun reset() {

    }
}
