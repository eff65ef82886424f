/*
 * The only option on the protection-and-security screen, typed as SettingsOptionType.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security

import settingsitems.SettingsOptionType

enum class SecurityOptionType: SettingsOptionType {
    BLOCKING_TIME
}
