package com.vk.api.generated.apps.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A field of an app the API may be asked to return.
 */
enum class AppsAppFieldsDto(
    val value: String
) : Parcelable {
    @SerializedName("ads_slots")
    ADS_SLOTS("ads_slots"),
    @SerializedName("ad_config")
    AD_CONFIG("ad_config"),
    @SerializedName("author_owner_id")
    AUTHOR_OWNER_ID("author_owner_id"),
    @SerializedName("background_loader_color")
    BACKGROUND_LOADER_COLOR("background_loader_color"),
    @SerializedName("can_cache")
    CAN_CACHE("can_cache"),
    @SerializedName("description")
    DESCRIPTION("description"),
    @SerializedName("friends_use_app")
    FRIENDS_USE_APP("friends_use_app"),
    @SerializedName("genre")
    GENRE("genre"),
    @SerializedName("has_vk_connect")
    HAS_VK_CONNECT("has_vk_connect"),
    @SerializedName("hide_tabbar")
    HIDE_TABBAR("hide_tabbar"),
    @SerializedName("icon_139")
    ICON_139("icon_139"),
    @SerializedName("icon_150")
    ICON_150("icon_150"),
    @SerializedName("icon_278")
    ICON_278("icon_278"),
    @SerializedName("icon_576")
    ICON_576("icon_576"),
    @SerializedName("icon_75")
    ICON_75("icon_75"),
    @SerializedName("id")
    ID("id"),
    @SerializedName("is_im_actions_supported")
    IS_IM_ACTIONS_SUPPORTED("is_im_actions_supported"),
    @SerializedName("is_installed")
    IS_INSTALLED("is_installed"),
    @SerializedName("is_install_screen")
    IS_INSTALL_SCREEN("is_install_screen"),
    @SerializedName("is_in_catalog")
    IS_IN_CATALOG("is_in_catalog"),
    @SerializedName("is_need_to_show_launch_screen")
    IS_NEED_TO_SHOW_LAUNCH_SCREEN("is_need_to_show_launch_screen"),
    @SerializedName("is_vkui_internal")
    IS_VKUI_INTERNAL("is_vkui_internal"),
    @SerializedName("legal_info")
    LEGAL_INFO("legal_info"),
    @SerializedName("members_count")
    MEMBERS_COUNT("members_count"),
    @SerializedName("mobile_controls_type")
    MOBILE_CONTROLS_TYPE("mobile_controls_type"),
    @SerializedName("need_show_unverified_screen")
    NEED_SHOW_UNVERIFIED_SCREEN("need_show_unverified_screen"),
    @SerializedName("placeholder_info")
    PLACEHOLDER_INFO("placeholder_info"),
    @SerializedName("preload_ad_types")
    PRELOAD_AD_TYPES("preload_ad_types"),
    @SerializedName("rights")
    RIGHTS("rights"),
    @SerializedName("screenshots")
    SCREENSHOTS("screenshots"),
    @SerializedName("screen_orientation")
    SCREEN_ORIENTATION("screen_orientation"),
    @SerializedName("short_description")
    SHORT_DESCRIPTION("short_description"),
    @SerializedName("splash_screen")
    SPLASH_SCREEN("splash_screen"),
    @SerializedName("title")
    TITLE("title"),
    @SerializedName("track_code")
    TRACK_CODE("track_code"),
    @SerializedName("type")
    TYPE("type"),
    @SerializedName("webview_url")
    WEBVIEW_URL("webview_url");

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsAppFieldsDto> = object : Parcelable.Creator<AppsAppFieldsDto> {
            override fun createFromParcel(parcel: Parcel): AppsAppFieldsDto = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<AppsAppFieldsDto?> = arrayOfNulls(size)
        }
    }
}
