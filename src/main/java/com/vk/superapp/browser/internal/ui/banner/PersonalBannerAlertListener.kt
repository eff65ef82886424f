/*
 * Receives the button click on the banner info alert and does nothing with it.
 */
package com.vk.superapp.browser.internal.ui.banner

import com.vk.superapp.bridges.SuperappUiRouterBridge
import com.vk.superapp.bridges.dto.VkAlertData

internal class PersonalBannerAlertListener : SuperappUiRouterBridge.UiRouterListener {
    override fun onButtonClick(data: VkAlertData.AlertButton) = Unit
}
