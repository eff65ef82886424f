/*
 * Answers a mini app's request to allow notifications through a bottom sheet. The primary click
 * and cancel both reject the pending ALLOW_NOTIFICATIONS call with USER_DENIED and track DENY. The
 * secondary click hands the request to the delegate's observeAllowNotifications and tracks ALLOW,
 * so the web page gets its answer from that path rather than from this listener.
 */
package com.vk.superapp.browser.ui.delegate

import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.VkAppsErrors
import model.BottomSheet

class NotificationPermissionCallback internal constructor(private val delegate: VKNotificationViewDelegate) : BottomSheet.SheetListener {

    override fun onPrimaryClick() {
        // For a refusal, this error is the only reply this listener sends to the web page for
        // ALLOW_NOTIFICATIONS.
        delegate.browser.sendError(
            JsApiMethodType.ALLOW_NOTIFICATIONS,
            VkAppsErrors.Client.USER_DENIED
        )
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_NOTIFICATIONS,
            MiniAppSettingsBoxAction.DENY
        )
    }

    override fun onSecondaryClick() {
        // No result is sent to the browser here; the delegate's observer is responsible for
        // completing the request.
        delegate.observeAllowNotifications()
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_NOTIFICATIONS,
            MiniAppSettingsBoxAction.ALLOW
        )
    }

    /**
     * Dismissing the sheet is handled exactly like pressing the primary button: the same error and
     * the same DENY event.
     */
    override fun onCancel() {
        delegate.browser.sendError(
            JsApiMethodType.ALLOW_NOTIFICATIONS,
            VkAppsErrors.Client.USER_DENIED
        )
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_NOTIFICATIONS,
            MiniAppSettingsBoxAction.DENY
        )
    }
}
