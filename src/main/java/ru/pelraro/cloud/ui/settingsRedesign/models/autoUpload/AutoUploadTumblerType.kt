package ru.pelraro.cloud.ui.settingsRedesign.models.autoUpload

import menu.items2.SettingsTumblerId

/**
 * These tumblers carry no title, so their labels come from elsewhere.
 */
enum class AutoUploadTumblerType: SettingsTumblerId {
    AUTOUPLOAD_GENERAL, AUTOUPLOAD_PHOTO, AUTOUPLOAD_WIFI_ONLY, AUTOUPLOAD_PHOTO_WIFI_ONLY,
    AUTOUPLOAD_VIDEO, AUTOUPLOAD_VIDEO_WIFI_ONLY, AUTOUPLOAD_SPEED_UP
}
