/*
 * Options listed under the about-app section, each labelled by a string resource ID held in title.
 */
package ru.pelraro.cloud.ui.settingsRedesign.models.aboutApp

import menu.items2.OptionType
import ru.pelraro.cloud.R

/**
 * The constants are declared in the order written here, which is also the order that values()
 * returns.
 */
enum class AboutAppOptionType(val title: Int): OptionType {
    OTHER_APPS(R.string.settings_about_other_apps),
    PRIVACY_POLICY(R.string.menu_privacy_policy),
    TERMS_OF_USAGE(R.string.menu_user_agreement),
    EULA(R.string.eula_title),
    OPEN_SOURCE_LICENSES(R.string.menu_open_source_license),
    SEND_LOGS(R.string.settings_send_logs)
}
