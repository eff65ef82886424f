/*
 * Protection and security toggles, as bare identifiers with no attached titles.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity

import menu.items2.SettingsTumblerId

enum class SecurityTumblerType: SettingsTumblerId {
    SET_UP_PIN, SIGN_IN_FINGERPRINT, FACE_DOWN_LOCK, PHOTO_ON_UNSUCCESSFUL_LOG_IN
}
