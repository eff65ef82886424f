/*
 * Plugs the family freemium promo block into a RecyclerView list as a clickable adapter item. It
 * creates a holder around a fresh ComposeView, and on every bind it hands that holder the Compose
 * screen that loads and renders the promo.
 */
package ru.pelraro.cloud.promo.items.ui.familyfreemium

import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem

class FamilyFreemiumAdapter : ClickableAdapterItem() {

    override fun getLayoutId(): Int = R.layout.item_familyfreemiuminfoblock
    override fun getViewType(): Int = 75
    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = FamilyFreemiumViewHolder(ComposeView(parent.context))
    override fun bindItem(holder: RecyclerView.ViewHolder?, position: Int, itemsCount: Int, isSelected: Boolean) {
        (holder as? FamilyFreemiumViewHolder)?.bindContent()
    }
}
