/*
 * The single option row in the protection and security section.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.protectionAndSecurity

import menu.items2.OptionType

enum class SecurityOptionType: OptionType {
    BLOCKING_TIME
}
