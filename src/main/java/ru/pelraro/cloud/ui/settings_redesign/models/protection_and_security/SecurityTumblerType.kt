/*
 * Toggles on the protection-and-security screen; unlike SettingsScreenTumblerType, they carry no
 * labels.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security

import settingsitems.SettingsTumblerType

enum class SecurityTumblerType: SettingsTumblerType {
    SET_UP_PIN,
    SIGN_IN_FINGERPRINT,
    FACE_DOWN_LOCK,
    PHOTO_ON_UNSUCCESSFUL_LOG_IN
}
