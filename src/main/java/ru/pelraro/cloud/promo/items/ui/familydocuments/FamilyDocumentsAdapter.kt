/*
 * Supplies the family-documents block as a single list item type: createViewHolder wraps a new
 * ComposeView in FamilyDocumentsViewHolder, and bindItem asks that holder to compose its content.
 */
package ru.pelraro.cloud.promo.items.ui.familydocuments

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class FamilyDocumentsAdapter: ClickableAdapterItem() {
    override fun getLayoutId(): Int = R.layout.family_docs_item

    override fun getViewType(): Int = 69

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val composeView = ComposeView(parent.context)
        val composeViewHolder = FamilyDocumentsViewHolder(composeView)
        return composeViewHolder
    }

    override fun bindItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        itemsCount: Int,
        isSelected: Boolean,
    ) {
        // Position, count and selection are ignored, and a holder of any other type is left
        // untouched.
        if (holder is FamilyDocumentsViewHolder) {
            holder.bind()
        }
    }
}
