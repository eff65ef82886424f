/*
 * Reloads the favorite status through the delegate when the user confirms the alert; any other
 * alert action, and dismissal, trigger nothing here.
 */
package com.vk.superapp.browser.ui.delegate

import Gh.StringRes
import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData

/**
 * Отслеживает результат взаимодействия пользователя с алертом.
 */
class CallbackAlertListener internal constructor(private val delegate: VkCallbackViewDelegate) : SuperappUiRouterBridge.UiRouterListener {

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onAlertAction(data: VkAlertData.Action) {
        // Only the confirm button's string id counts as confirmation, so other actions on the same
        // alert are ignored.
        if (data.id == StringRes.alertConfirm) {
            delegate.loadFavoriteStatus.invoke()
        }
    }
}
