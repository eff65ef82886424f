/*
 * Confirm button of the leave-group sheet: starts the leave call with the id taken from the loaded
 * group info.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.api.dto.group.WebGroupShortInfo
import model.BottomSheet

internal class LeaveGroupConfirmListener(
    private val command: LeaveGroupCommand,
    private val info: WebGroupShortInfo
) : BottomSheet.ClickListener {

    override fun onClick() {
        command.leaveGroupById(info.info.id)
    }

}
