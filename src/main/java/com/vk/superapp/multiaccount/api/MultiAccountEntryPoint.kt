package com.vk.superapp.multiaccount.api

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Where the account switcher was opened from; [sourceName] is the name reported to statistics.
 */
sealed class MultiAccountEntryPoint(val sourceName: String) : Parcelable {
    @Parcelize data object ProfileMenu : MultiAccountEntryPoint("profile_menu")
    @Parcelize data object LK : MultiAccountEntryPoint("lk")
    @Parcelize data object Miniapp : MultiAccountEntryPoint("miniapp")
    @Parcelize data object SettingsLogout : MultiAccountEntryPoint("settings_logout")
    @Parcelize data object SuperappMenu : MultiAccountEntryPoint("superapp_menu")
    @Parcelize data object Settings : MultiAccountEntryPoint("settings")
    @Parcelize data object LongTap : MultiAccountEntryPoint("long_tap")
    @Parcelize data object Restore : MultiAccountEntryPoint("restore")
    @Parcelize data object Sharing : MultiAccountEntryPoint("sharing")
    @Parcelize data object VideoOfflineRelated : MultiAccountEntryPoint("video_offline_related")
    @Parcelize data object VkVideoMainKids : MultiAccountEntryPoint("vk_video_main_kids")
    @Parcelize data object VkVideoProfile : MultiAccountEntryPoint("vk_video_profile")
    @Parcelize data object VkVideoSettings : MultiAccountEntryPoint("vk_video_settings")
    @Parcelize data object AuthorPage : MultiAccountEntryPoint("author_page")
    @Parcelize data object Deeplink : MultiAccountEntryPoint("deeplink")
    @Parcelize data object Logout : MultiAccountEntryPoint("logout")
    @Parcelize data object QrWebToApp : MultiAccountEntryPoint("qr_web_to_app")
    @Parcelize data object Push : MultiAccountEntryPoint("push")
    @Parcelize data object QrWithCode : MultiAccountEntryPoint("qr_with_code")
    @Parcelize data object Unknown : MultiAccountEntryPoint("unknown")
    @Parcelize data object VkVideoOnboardingMainTab : MultiAccountEntryPoint("vk_video_onboarding_main_tab")
    @Parcelize data object VkVideoOnboardingProfile : MultiAccountEntryPoint("vk_video_onboarding_profile")
    @Parcelize data object VkVideoOnboardingSettingsBanner : MultiAccountEntryPoint("vk_video_onboarding_settings_banner")
}
