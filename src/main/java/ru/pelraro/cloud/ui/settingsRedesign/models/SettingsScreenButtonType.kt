/*
 * Clickable buttons on the main settings screen, each tied to a label through its title.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models

import menu.items2.SettingsButtonClick
import ru.pelraro.cloud.R

/**
 * title is an Android string resource ID, not text, so it must be resolved through resources
 * before it is shown.
 */
enum class SettingsScreenButtonType(val title: Int): SettingsButtonClick {
    PROMO_CODE_ACTIVATION(R.string.settings_promo_code_activation),
    CLEAR_CACHE(R.string.settings_clear_cache),
    DELETE_ACCOUNT(R.string.settings_full_delete_account),
}
