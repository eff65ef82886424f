/*
 * Auto-upload toggles as bare constants with no titles; any labels must come from the code that
 * consumes them.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.autoUpload

import settingsitems.SettingsTumblerType

enum class AutoUploadTumblerType: SettingsTumblerType {
    AUTOUPLOAD_GENERAL, AUTOUPLOAD_PHOTO, AUTOUPLOAD_WIFI_ONLY, AUTOUPLOAD_PHOTO_WIFI_ONLY,
    AUTOUPLOAD_VIDEO, AUTOUPLOAD_VIDEO_WIFI_ONLY, AUTOUPLOAD_SPEED_UP
}
