// Stand-in for Groupie (com.xwray.groupie): the RecyclerView view holder of a row.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
    var item: Item<*>? = null
        internal set
}
