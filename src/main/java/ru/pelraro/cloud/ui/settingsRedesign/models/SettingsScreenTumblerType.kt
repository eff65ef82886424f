/*
 * Toggle switches on the main settings screen, each identified through SettingsTumblerId and
 * labelled by a string resource ID.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models

import menu.items2.SettingsTumblerId
import ru.pelraro.cloud.R

enum class SettingsScreenTumblerType(val title: Int): SettingsTumblerId {
    FACE_RECOGNITION(R.string.settings_face_recognition),
    DOCUMENTS_RECOGNITION(R.string.settings_redesign_settings_documents_recognition),
}
