/*
 * A bottom-sheet menu that shows the given items. When an item is picked, the action with the same
 * id is passed to onActionPicked. If the sheet is dismissed without any pick, the chooser is
 * cancelled.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Context
import com.vk.core.ui.bottomsheet.MenuBottomSheetAction
import com.vk.core.ui.bottomsheet.ModalBottomSheetMenu

internal class FileChooserMenu(
    private val actions: ArrayList<VkWebFileChooserImpl.PickAction>,
    private val onActionPicked: (VkWebFileChooserImpl.PickAction) -> Unit,
    private val items: ArrayList<MenuBottomSheetAction>,
    private val chooser: VkWebFileChooserImpl
) : ModalBottomSheetMenu() {

    override fun buildItems(): List<MenuBottomSheetAction> {
        return items
    }

    private var actionPicked = false

    override fun onItemAction(context: Context, item: MenuBottomSheetAction) {
        // The flag is set before the callback so that a dismissal following the pick does not
        // cancel the chooser.
        actionPicked = true
        // first throws if no action shares the item's id, so every item id must match an action.
        onActionPicked(actions.first { it.id == item.id })
    }

    override fun onDismissed() {
        if (!actionPicked) {
            chooser.cancel()
        }
    }
}
