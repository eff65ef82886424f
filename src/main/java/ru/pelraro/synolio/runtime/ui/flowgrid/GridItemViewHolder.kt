/*
 * Holds one grid item in a full-width FrameLayout and fills it with the view that
 * CustomViewChildren builds from the item's div. A holder remembers the id it last showed, and
 * rebinding the same id keeps the existing child views.
 */
package ru.pelraro.synolio.runtime.ui.flowgrid

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import ru.pelraro.synolio.evsanix.attribute.flowgrid.ItemData
import ru.pelraro.synolio.runtime.evsanix.CustomViewChildren

class GridItemViewHolder(
    context: Context,
    private val children: CustomViewChildren
) : RecyclerView.ViewHolder(createContainer(context)) {

    private val container = itemView as FrameLayout
    private var currentItemId: String? = null

    fun bind(item: ItemData) {
        // Same id as the last bind: the current views stay as they are, even if the item's div
        // differs. Only a new id rebuilds them.
        if (item.id == currentItemId) {
            return
        }
        currentItemId = item.id
        container.removeAllViews()
        // If build returns null, the container is left empty.
        children.build(item.div)?.let(container::addView)
    }

    private companion object {
        fun createContainer(context: Context): FrameLayout {
            return FrameLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }
}
