/*
 * Handles an invite dialog's result: confirming makes the host invite the user with the optional
 * message, and cancelling sends a user-denied error for SHOW_INVITE_BOX through the bridge.
 */
package com.vk.superapp.browser.ui.delegate

import browser.AppBrowser

import com.vk.dto.common.id.UserId
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors

class InviteBoxCallback internal constructor(
    private val host: SocialBoxDelegate,
    private val userId: UserId,
    private val message: String?,
) : SuperappUiRouterBridge.DialogCallback {
    override fun onConfirm() {
        host.inviteUser(userId, message)
    }

    override fun onCancel() {
        host.bridge().sendClientError(JsApiMethodType.SHOW_INVITE_BOX, VkAppsErrors.Client.USER_DENIED)
    }

    /**
     * A dismiss reports nothing to the bridge.
     */
    override fun onDismiss() = Unit
}
