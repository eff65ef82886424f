/*
 * Tells onHidePromoModal whether a promo-closed event is due, and the banner type.
 */
package com.vk.superapp.browser.ui.discount

import com.vk.external.miniapp.net.personal.BannerType

internal class PromoHideInfo(
    val shouldSendEvent: Boolean,
    val bannerType: BannerType?,
)
