/*
 * Entries on the about-app screen, each with a string resource ID label.
 */
package ru.pelraro.cloud.ui.settings_redesign.models.about_app

import settingsitems.SettingsOptionType
import ru.pelraro.cloud.R

/**
 * Typed as SettingsOptionType like the main screen's options, so code taking that interface
 * accepts both.
 */
enum class AboutAppOptionType(val title: Int) : SettingsOptionType {
    OTHER_APPS(R.string.about_another_app),
    PRIVACY_POLICY(R.string.settings_about_app_privacy_policy),
    TERMS_OF_USAGE(R.string.settings_about_app_terms_of_usage),
    EULA(R.string.licence_agreement_gdpr_eula),
    OPEN_SOURCE_LICENSES(R.string.about_open_licenses)
}
