/*
 * The only button on the protection-and-security screen, typed as SettingsButtonClick.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security

import menu.items2.SettingsButtonClick

enum class SecurityButtonType: SettingsButtonClick {
    CHANGE_PIN_CODE
}
