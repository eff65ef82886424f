/*
 * Translates three kinds of bridge analytics events into matching stat scheme event types, with
 * one extension function per kind. Each is an exhaustive when used as a return value with no else
 * branch, so a constant added to a source type stops compilation until it is mapped here. Most
 * constants map to a target of the same name.
 */
package app.miniapp.analytics

import com.vk.stat.scheme.MobileOfficialAppsMiniappsStat.TypeMiniAppsCloseConfirmationAlertItem
import com.vk.stat.scheme.MobileOfficialAppsMiniappsStat.TypeMiniAppsPersonalDiscount
import com.vk.stat.sak.scheme.SchemeStatSak.TypeRegistrationItem
import com.vk.superapp.navigation.api.VkBridgeAnalytics

/**
 * Maps the two external-link registration events one to one onto registration event types of the
 * same name.
 */
fun VkBridgeAnalytics.RegistrationEvent.toSchemeEventType(): TypeRegistrationItem.EventType {
    return when (this) {
        VkBridgeAnalytics.RegistrationEvent.EXTERNAL_LINK_MINIAPP_OPEN -> TypeRegistrationItem.EventType.EXTERNAL_LINK_MINIAPP_OPEN
        VkBridgeAnalytics.RegistrationEvent.EXTERNAL_LINK_MINIAPP_SUCCESS_RETURN -> TypeRegistrationItem.EventType.EXTERNAL_LINK_MINIAPP_SUCCESS_RETURN
    }
}

/**
 * Some events are renamed here: showing the alert becomes MODAL_SHOW, staying in the game counts
 * as the cancel button and exiting counts as the confirm button.
 */
fun VkBridgeAnalytics.ExitGameAlertEvent.toExitGameAlertEvent(): TypeMiniAppsCloseConfirmationAlertItem.Event {
    return when (this) {
        VkBridgeAnalytics.ExitGameAlertEvent.SHOW_ALERT -> TypeMiniAppsCloseConfirmationAlertItem.Event.MODAL_SHOW
        VkBridgeAnalytics.ExitGameAlertEvent.STAY_IN_GAME -> TypeMiniAppsCloseConfirmationAlertItem.Event.CANCEL_BUTTON_CLICK
        VkBridgeAnalytics.ExitGameAlertEvent.EXIT_FROM_GAME -> TypeMiniAppsCloseConfirmationAlertItem.Event.CONFIRM_BUTTON_CLICK
        VkBridgeAnalytics.ExitGameAlertEvent.SHOW_GAMES_RECOMMENDATIONS -> TypeMiniAppsCloseConfirmationAlertItem.Event.SHOW_RECOMMENDATION
        VkBridgeAnalytics.ExitGameAlertEvent.RECOMMENDATION_APP_VIEW -> TypeMiniAppsCloseConfirmationAlertItem.Event.RECOMMENDATION_APP_VIEW
    }
}

/**
 * Every personal discount constant maps to a target constant with the identical name.
 */
fun VkBridgeAnalytics.PersonalDiscountEvent.toPersonalDiscountEvent(): TypeMiniAppsPersonalDiscount.Event {
    return when (this) {
        VkBridgeAnalytics.PersonalDiscountEvent.OPEN_SNACK_BAR_PROMO -> TypeMiniAppsPersonalDiscount.Event.OPEN_SNACK_BAR_PROMO
        VkBridgeAnalytics.PersonalDiscountEvent.VIEW_PROMO_MODAL -> TypeMiniAppsPersonalDiscount.Event.VIEW_PROMO_MODAL
        VkBridgeAnalytics.PersonalDiscountEvent.HIDE_PROMO_MODAL -> TypeMiniAppsPersonalDiscount.Event.HIDE_PROMO_MODAL
        VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_MODAL_PURCHASE -> TypeMiniAppsPersonalDiscount.Event.OPEN_TAB_MODAL_PURCHASE
        VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_MENU_PURCHASE -> TypeMiniAppsPersonalDiscount.Event.OPEN_TAB_MENU_PURCHASE
        VkBridgeAnalytics.PersonalDiscountEvent.OPEN_TAB_PROFILE_PURCHASE -> TypeMiniAppsPersonalDiscount.Event.OPEN_TAB_PROFILE_PURCHASE
        VkBridgeAnalytics.PersonalDiscountEvent.CLICK_RULES_BUTTON -> TypeMiniAppsPersonalDiscount.Event.CLICK_RULES_BUTTON
    }
}
