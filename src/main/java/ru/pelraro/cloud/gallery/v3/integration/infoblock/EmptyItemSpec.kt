/*
 * Singleton adapter item that stands for "no info block". It reports no real layout id and draws
 * nothing when bound.
 */
package ru.pelraro.cloud.gallery.v3.integration.infoblock

import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

/**
 * Placeholder for InfoBlock item which is invisible
 */
object EmptyItemSpec : ClickableAdapterItem() {
    /**
     * Returns -1 instead of a layout resource id.
     */
    override fun getLayoutId(): Int = -1

    override fun bindItem(holder: RecyclerView.ViewHolder?, adapterPosition: Int, itemsCount: Int, isItemHighLight: Boolean) {
        // empty
    }
}
