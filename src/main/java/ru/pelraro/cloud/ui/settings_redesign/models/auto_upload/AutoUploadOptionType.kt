/*
 * Auto-upload screen options; unlike most option enums here, they carry no label.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.auto_upload

import settingsitems.SettingsOptionType

enum class AutoUploadOptionType: SettingsOptionType {
    SELECTIVE_BUCKETS_UPLOAD,
    IMAGES_FOLDER,
    VIDEOS_FOLDER
}
