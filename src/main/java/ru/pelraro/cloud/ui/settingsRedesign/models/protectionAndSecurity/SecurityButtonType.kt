/*
 * The single clickable button in the protection and security section.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity

import menu.items2.SettingsButtonClick

enum class SecurityButtonType: SettingsButtonClick {
    CHANGE_PIN_CODE
}
