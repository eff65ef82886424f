/*
 * Enum of event sources, each written by Gson as the lowercase string in its SerializedName
 * annotation.
 */
package com.vk.stat.scheme

import com.google.gson.annotations.SerializedName

/**
 * Renaming a constant keeps its JSON value, but editing a SerializedName string changes what is
 * sent. When Gson reads a string that matches no constant, it yields null rather than throwing.
 */
enum class `MobileOfficialAppsVideoStat$VideoEventSource` {
    @SerializedName("app_settings") APP_SETTINGS,
    @SerializedName("button") BUTTON,
    @SerializedName("action_menu") ACTION_MENU,
    @SerializedName("video_player_modal") VIDEO_PLAYER_MODAL,
    @SerializedName("swipe") SWIPE,
    @SerializedName("cross") CROSS,
    @SerializedName("settings") SETTINGS,
    @SerializedName("header") HEADER,
    @SerializedName("player") PLAYER,
    @SerializedName("offer_modal_first") OFFER_MODAL_FIRST,
    @SerializedName("offer_modal_reconnect_multi") OFFER_MODAL_RECONNECT_MULTI,
    @SerializedName("action_sheet") ACTION_SHEET,
    @SerializedName("offer_modal") OFFER_MODAL,
    @SerializedName("code_modal") CODE_MODAL,
    @SerializedName("modal_error") MODAL_ERROR,
    @SerializedName("snackbar") SNACKBAR
}
