/*
 * Receives the sheet's user actions: hiding, action button taps, rules link taps and opened
 * discount links.
 */
package com.vk.superapp.browser.ui.discount

import com.vk.external.miniapp.net.personal.BannerType

internal interface DialogCallback {
    fun onHidePromoModal(showTooltip: Boolean, hidePromoModalInfo: PromoHideInfo)
    fun onActionClicked()
    fun onRulesLinkClicked(url: String)
    fun onLinkOpened(url: String, bannerType: BannerType?)
}
