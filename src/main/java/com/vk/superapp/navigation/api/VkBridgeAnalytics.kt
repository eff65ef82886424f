package com.vk.superapp.navigation.api

import com.vk.external.miniapp.net.personal.BannerType

/**
 * Statistics of what happens around a mini app: its install screen, the personal discount offers,
 * the exit alert of games, banner ads and calls of the bridge.
 */
interface VkBridgeAnalytics {

    enum class InstallScreenEvent { OPEN, LAUNCH_APP, CLOSE }

    enum class PersonalDiscountEvent {
        OPEN_SNACK_BAR_PROMO,
        VIEW_PROMO_MODAL,
        HIDE_PROMO_MODAL,
        OPEN_TAB_MODAL_PURCHASE,
        OPEN_TAB_MENU_PURCHASE,
        OPEN_TAB_PROFILE_PURCHASE,
        CLICK_RULES_BUTTON
    }

    enum class PersonalDiscountExitReason { SWIPE_DOWN, POSITIVE_BUTTON, CLOSE_ICON, ACTION_BUTTON }

    enum class ExitGameAlertEvent {
        SHOW_ALERT,
        STAY_IN_GAME,
        EXIT_FROM_GAME,
        SHOW_GAMES_RECOMMENDATIONS,
        RECOMMENDATION_APP_VIEW
    }

    enum class BannerAdEvent { TAPPED_BY_USER, HIDE_BY_USER, HIDE_BY_BRIDGE }

    enum class RegistrationEvent { EXTERNAL_LINK_MINIAPP_OPEN, EXTERNAL_LINK_MINIAPP_SUCCESS_RETURN }

    fun trackInstallScreenEvent(event: InstallScreenEvent)

    fun logPersonalDiscountEvent(type: PersonalDiscountEvent, target: BannerType?)

    fun logPersonalDiscountEventWithId(type: PersonalDiscountEvent, target: BannerType?, discountId: Int?)

    fun logPersonalDiscountExit(
        reason: PersonalDiscountExitReason,
        totalDurationSec: Int,
        discountId: Int?,
        bannerType: BannerType?
    )

    /** A call of the bridge method [method] with its [params], if any. */
    fun trackCall(method: String, params: String?)
}
