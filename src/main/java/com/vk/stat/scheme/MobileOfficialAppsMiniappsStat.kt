package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/** The mini apps statistics scheme. */
class MobileOfficialAppsMiniappsStat {

    /** A benchmark event of a mini app's performance. */
    class TypeMiniAppsPerformance : SchemeStat.EventBenchmarkMain.BenchmarkEvent

    /** The confirmation alert shown when the user leaves a mini app game. */
    class TypeMiniAppsCloseConfirmationAlertItem {
        enum class Event {
            @SerializedName("modal_show")
            MODAL_SHOW,
            @SerializedName("cancel_button_click")
            CANCEL_BUTTON_CLICK,
            @SerializedName("confirm_button_click")
            CONFIRM_BUTTON_CLICK,
            @SerializedName("show_recommendation")
            SHOW_RECOMMENDATION,
            @SerializedName("recommendation_app_view")
            RECOMMENDATION_APP_VIEW
        }
    }

    /** The personal discount promo of a mini app. */
    class TypeMiniAppsPersonalDiscount {
        enum class Event {
            @SerializedName("open_snack_bar_promo")
            OPEN_SNACK_BAR_PROMO,
            @SerializedName("view_promo_modal")
            VIEW_PROMO_MODAL,
            @SerializedName("hide_promo_modal")
            HIDE_PROMO_MODAL,
            @SerializedName("open_tab_modal_purchase")
            OPEN_TAB_MODAL_PURCHASE,
            @SerializedName("open_tab_menu_purchase")
            OPEN_TAB_MENU_PURCHASE,
            @SerializedName("open_tab_profile_purchase")
            OPEN_TAB_PROFILE_PURCHASE,
            @SerializedName("click_rules_button")
            CLICK_RULES_BUTTON
        }
    }
}
