/*
 * Receives analytics from the sheet: how it closed and after how many seconds, plus rules link
 * taps.
 */
package com.vk.superapp.browser.ui.discount

import com.vk.external.miniapp.net.personal.BannerType
import com.vk.superapp.navigation.api.VkBridgeAnalytics

internal interface ExtendedStatCallback {
    fun onDialogClosed(reason: VkBridgeAnalytics.PersonalDiscountExitReason, timeSpent: Int, discountId: Int?, bannerType: BannerType?)
    fun onRulesTapped(bannerType: BannerType?)
}
