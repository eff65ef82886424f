/*
 * Auto-upload option rows, typed as both OptionType and SettingsOptionType so either interface can
 * hold them.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.autoUpload

import menu.items2.OptionType
import settingsitems.SettingsOptionType

enum class AutoUploadOptionType: OptionType, SettingsOptionType {
    SELECTIVE_BUCKETS_UPLOAD, IMAGES_FOLDER, VIDEOS_FOLDER, UPLOAD_FOLDER
}
