/*
 * Bottom sheet listener in which only the secondary button acts: it subscribes the user to the
 * given group through the controller, while the primary and cancel callbacks do nothing.
 */
package com.vk.superapp.browser.internal.ui.shortcats

import com.vk.superapp.api.dto.group.WebGroup
import model.BottomSheet

internal class GroupDialogCallback(
    private val controller: ActionController,
    private val group: WebGroup,
) : BottomSheet.SheetListener {
    override fun onPrimaryClick() = Unit
    override fun onSecondaryClick() {
        controller.subscribeToGroup(group)
    }
    override fun onCancel() = Unit
}
