/*
 * Immutable bundle of strings, numeric ids and boolean flags, with the theme check held as a
 * function so it is evaluated on each call.
 */
package ru.pelraro.social_auth.domain

/**
 * vkIdServiceGroupName, vkSegments and isCloudNewNavComponent default to null, an empty map and
 * false, while every other field must be supplied.
 */
data class VkInitConfig(
    val clientSecret: String,
    val serviceUserAgreement: String,
    val servicePrivacyPolicy: String,
    val isDarkThemeActive: () -> Boolean,
    val isSSlEnabled: Boolean,
    val isSocialAccountEnabled: Boolean,
    val isVkRegDesignedFlowEnabled: Boolean,
    val isSimpleChoiceFragment: Boolean,
    val isSuperAppkitLibverifyEnabled: Boolean,
    val libverifyServicePrefix: Int,
    val admanInstallTrackerAppId: Int,
    val isOauthTokensEventEnabled: Boolean,
    val vkIdServiceGroupName: String? = null,
    val vkSegments: Map<String, String> = emptyMap(),
    val isSoftVkidAutologinDisabled: Boolean,
    val isResetSoftVkIdEnabled: Boolean,
    val shouldAddRestoreParamToAuthRequest: Boolean,
    val isCloudNewNavComponent: Boolean = false
)
