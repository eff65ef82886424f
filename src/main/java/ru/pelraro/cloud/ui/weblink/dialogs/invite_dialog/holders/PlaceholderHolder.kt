/*
 * A row with no data or listeners; bind and reset do nothing, so the row shows its layout as
 * inflated.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.invite_dialog.holders

import android.view.View

import ui.actions.ActionHolder
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

class PlaceholderHolder(
    itemView: View,
    action: ActionListener2
) : ActionHolder<Any>(itemView, action) {
    override fun bind(model: Any) {}
    override fun reset() {}
}
