/*
 * Turns scope items into context-menu rows that each hold a checkbox. A holder is made by binding
 * the row view, and all content is set in the selection-aware bind, which writes the item's
 * description and sets the checkbox to match the selection flag.
 */
package com.vk.superapp.browser.internal.ui.scopes

import android.view.View
import android.widget.CheckBox
import com.vk.core.view.components.context.menu.adapter.ContextMenuAdapter
import com.vk.core.view.components.context.menu.adapter.ItemViewHolder
import model.ScopeItem
import res.ViewIds

class ScopeCheckBoxAdapter : ContextMenuAdapter<ScopeItem>() {

    override fun onCreateViewHolder(itemView: View): ItemViewHolder {
        return ItemViewHolder().apply {
            bindView(itemView)
        }
    }

    // Binding is done together with the selection state.
    override fun onBindViewHolder(referrer: ItemViewHolder, item: ScopeItem, position: Int) {
    }

    override fun onBindSelectedViewHolder(referrer: ItemViewHolder, item: ScopeItem, position: Int, isSelected: Boolean) {
        super.onBindSelectedViewHolder(referrer, item, position, isSelected)

        (referrer.findView(ViewIds.scopeCheckbox) as CheckBox).apply {
            text = item.description.u()
            // The check mark follows the selection flag passed in, not any state stored on the
            // item.
            this.isChecked = isSelected
        }
    }
}
