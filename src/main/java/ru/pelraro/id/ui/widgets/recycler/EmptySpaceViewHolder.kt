/*
 * Inflates a spacer row; bind accepts any item type without checking it and leaves the view
 * untouched.
 */
package ru.pelraro.id.ui.widgets.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.res.ids2.LayoutIds

class EmptySpaceViewHolder(parent: ViewGroup) : BaseItemHolder(
    LayoutInflater.from(parent.context).inflate(LayoutIds.mail_id_recycler_item_empty_space, parent, false)
) {

    override fun bind(recyclerItem: RecyclerItem) {
        // The spacer has no content to bind.
    }
}
