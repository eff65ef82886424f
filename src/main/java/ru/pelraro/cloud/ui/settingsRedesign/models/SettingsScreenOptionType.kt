/*
 * Navigation options on the main settings screen, each pairing a label resource with a fixed key
 * string.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models

import menu.items2.OptionType
import ru.pelraro.cloud.R

/**
 * navigationAnalyticsKey is a literal string kept apart from the label, so changing the displayed
 * text leaves the key as it is; editing a key changes the value every reader of it receives.
 */
enum class SettingsScreenOptionType(val title: Int, val navigationAnalyticsKey: String): OptionType {
    AUTO_UPLOAD(R.string.settings_redesign_settings_screen_autoupload, "auto_upload"),
    CHANGE_ICON(R.string.menu_change_app_icon, "icon_app"),
    PROTECTION_AND_SECURITY(R.string.settings_redesign_settings_screen_protection_security, "protection_and_security"),
    NOTIFICATIONS(R.string.settings_redesign_settings_screen_notifications, "notifications"),
    ABOUT_APP(R.string.settings_redesign_settings_screen_about_app, "about"),
}
