package com.vk.superapp.bridges.dto.analytics

/**
 * The settings boxes a mini app may show: allowing its notifications, the app's notifications at
 * large, or giving the phone number.
 */
public enum class MiniAppSettingsBoxType {
    SETTINGS_BOX_ALLOW_NOTIFICATIONS,
    SETTINGS_BOX_ALLOW_GLOBAL_NOTIFICATIONS,
    SETTINGS_BOX_GET_PHONE
}
