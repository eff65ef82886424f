/*
 * Reports USER_DENIED for the leave-group request when the confirmation sheet is dismissed without
 * a button.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import model.BottomSheet

internal class LeaveGroupCancelListener(private val command: LeaveGroupCommand) : BottomSheet.CancelListener {

    override fun onCancel() {
        command.getBridge()?.sendEventFailed(JsApiMethodType.LEAVE_GROUP, VkAppsErrors.Client.USER_DENIED)
    }

}
