/*
 * Rows on the main settings screen that open further screens, typed as SettingsOptionType. Each
 * row pairs a string resource ID for its label with a fixed key.
 */
package ru.pelraro.cloud.ui.settings_redesign.models

import settingsitems.SettingsOptionType
import ru.pelraro.cloud.R

/**
 * navigationAnalyticsKey values are plain literals, so renaming a constant leaves its key
 * unchanged.
 */
enum class SettingsScreenOptionType(
    val title: Int,
    val navigationAnalyticsKey: String
) : SettingsOptionType {
    AUTO_UPLOAD(R.string.settings_camera_upload_title, "auto_upload"),
    PROTECTION_AND_SECURITY(R.string.settings_pin_code_title, "protection_and_security"),
    NOTIFICATIONS(R.string.settings_notifications_title, "notifications"),
    ABOUT_APP(R.string.settings_about_title, "about"),
    /**
     * CLEAR_SPACE and FREE_SPACE have separate titles and keys.
     */
    CLEAR_SPACE(R.string.settings_clear_space_fragment_title, "clean_up_space"),
    FREE_SPACE(R.string.settings_free_space_fragment_title, "free_space")
}
