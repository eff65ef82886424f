/*
 * Auto-upload toggles: a general switch, photo and video switches with Wi-Fi-only variants, and
 * speed-up.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.auto_upload

import settingsitems.SettingsTumblerType

enum class AutoUploadTumblerType: SettingsTumblerType {
    AUTOUPLOAD_GENERAL,
    AUTOUPLOAD_PHOTO,
    AUTOUPLOAD_PHOTO_WIFI_ONLY,
    AUTOUPLOAD_VIDEO,
    AUTOUPLOAD_VIDEO_WIFI_ONLY,
    AUTOUPLOAD_SPEED_UP
}
