package ru.pelraro.cloud.ui.settings_redesign.models.protection_and_security

import settingsitems.SearchResultMapper

/**
 * Single button on the protection and security screen.
 */
enum class SecurityButtonType: SearchResultMapper {
    CHANGE_PIN_CODE
}
