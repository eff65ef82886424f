/*
 * Toggle rows on the main settings screen, each with a string resource ID label, typed as
 * SettingsTumblerType.
 */
package ru.pelraro.cloud.ui.settings_redesign.models

import settingsitems.SettingsTumblerType
import ru.pelraro.cloud.R

enum class SettingsScreenTumblerType(val title: Int) : SettingsTumblerType {
    FACE_RECOGNITION(R.string.settings_face_detection_title),
    DOCUMENTS_RECOGNITION(R.string.document_setting_fragment_title),
    /**
     * Same name and title resource as SettingsScreenOptionType.FREE_SPACE, but a distinct enum
     * type.
     */
    FREE_SPACE(R.string.settings_free_space_fragment_title)
}
