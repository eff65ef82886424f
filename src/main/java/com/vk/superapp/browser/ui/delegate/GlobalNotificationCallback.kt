/*
 * Handles the bottom sheet that asks the user to allow global notifications. Each choice is
 * reported to the presenter's analytics when analytics is present. The secondary button also opens
 * the system notification settings.
 */
package com.vk.superapp.browser.ui.delegate

import android.content.Context
import com.vk.superapp.bridges.SuperappBridges
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxAction
import com.vk.superapp.bridges.dto.analytics.MiniAppSettingsBoxType
import model.BottomSheet

class GlobalNotificationCallback internal constructor(
    private val context: Context,
    private val delegate: VKNotificationViewDelegate
) : BottomSheet.SheetListener {

    /**
     * The primary button is treated as a refusal and recorded as DENY, exactly like cancelling.
     */
    override fun onPrimaryClick() {
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_GLOBAL_NOTIFICATIONS,
            MiniAppSettingsBoxAction.DENY
        )
    }

    override fun onSecondaryClick() {
        // Settings are opened before the ALLOW event is tracked, and a null analytics object skips
        // only the tracking, not the navigation.
        SuperappBridges.superappUiRouter.openNotificationSettings(context)
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_GLOBAL_NOTIFICATIONS,
            MiniAppSettingsBoxAction.ALLOW
        )
    }

    override fun onCancel() {
        delegate.presenter.analytics?.trackSettingsBox(
            MiniAppSettingsBoxType.SETTINGS_BOX_ALLOW_GLOBAL_NOTIFICATIONS,
            MiniAppSettingsBoxAction.DENY
        )
    }
}
