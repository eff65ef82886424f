/*
 * Names where an analytics error or screen came from, as used by AnalyticsLogger; the companion
 * holds two string key constants.
 */
package ru.pelraro.id.core.config.analytics

import java.io.Serializable

enum class Source : Serializable {
    EMAIL,
    PHONE,
    EMAIL_CODE,
    ACCOUNT_LIST,
    EMAIL_CAPTCHA,
    SOCIAL_LIST;

    companion object {
        const val SOURCE_KEY: String = "SOURCE_KEY"
        const val VKID_ENABLED_KEY: String = "VKID_ENABLED_KEY"
    }
}
