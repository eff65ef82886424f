/*
 * Buttons on the main settings screen, each typed as SettingsButtonClick and carrying a label
 * resource.
 */
package ru.pelraro.cloud.ui.settings_redesign.models

import menu.items2.SettingsButtonClick
import ru.pelraro.cloud.R

/**
 * title holds an Android string resource ID, not text, so it must be resolved through Resources
 * before display.
 */
enum class SettingsScreenButtonType(val title: Int) : SettingsButtonClick {
    PROMO_CODE_ACTIVATION(R.string.promoactivity_title),
    CLEAR_CACHE(R.string.settings_clear_cache_images),
    WRITE_TO_DEVELOPER(R.string.sidebar_write_report),
    MENU_LOGOUT(R.string.settings_logout),
    DELETE_ACCOUNT(R.string.settings_delete_account_button)
}
