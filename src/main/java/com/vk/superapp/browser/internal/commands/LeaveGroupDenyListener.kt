/*
 * Deny button of the leave-group sheet: reports USER_DENIED to the mini app and makes no leave
 * call.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import model.BottomSheet

internal class LeaveGroupDenyListener(private val command: LeaveGroupCommand) : BottomSheet.ClickListener {

    override fun onClick() {
        command.getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.USER_DENIED)
    }

}
