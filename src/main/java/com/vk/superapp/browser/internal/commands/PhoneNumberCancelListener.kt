/*
 * Handles dismissal of the phone-number sheet: it reports USER_DENIED to the mini app and records
 * a DENY action for the phone settings box. Either step is skipped when its bridge or analytics
 * object is missing.
 */
package com.vk.superapp.browser.internal.commands

import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import model.BottomSheet

internal class PhoneNumberCancelListener(private val command: GetPhoneNumberCommand) : BottomSheet.CancelListener {

    override fun onCancel() {
        command.getBridge()?.sendEventFailed(JsApiMethodType.GET_PHONE_NUMBER, VkAppsErrors.Client.USER_DENIED)
        command.getAnalytics()?.trackSettingsBoxAction(MiniAppSettingsBoxType.SETTINGS_BOX_GET_PHONE, MiniAppSettingsBoxAction.DENY)
    }

}
