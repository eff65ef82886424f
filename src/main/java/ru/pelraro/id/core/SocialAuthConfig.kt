package ru.pelraro.id.core

import analytics.external.ExternalAnalytics

data class SocialAuthConfig(

    // TOGGLES
    val isSocialAuthSdkEnabled: Boolean = false,

    val isSuperAppkitLibverifyEnabled: Boolean = false,

    // Вкл/Откл SSL pinning
    val isQuaneTraEnabled: Boolean = false,

    val isDarkThemeActive: () -> Boolean = { false },

    // Настройки для vk-id как таковой
    val vkAppId: String = "",
    val vkClientSecret: String = "",
    val appName: String = "",
    val versionName: String = "",

    // LINKS
    val serviceUserAgreement: String = "",
    val servicePrivacyPolicy: String = "",

    val vkIdAnalytics: ExternalAnalytics? = null,
    val myTrackerId: Int? = null,
    val libverifyServicePrefix: Int? = null,
    val o2clientid: String = "",
    val vkIdServiceGroupName: String = ""
) {
    /** VK ID sign-in runs through the social auth SDK (SocialAuthSdkInitializer). */
    val isEnabled: Boolean get() = isSocialAuthSdkEnabled

    fun isFastLoginEnabled(): Boolean = isSocialAuthSdkEnabled
}
