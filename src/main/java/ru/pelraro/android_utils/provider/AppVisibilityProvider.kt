/*
 * Exposes background and foreground flags for the app, plus two internal string keys that name
 * default and advanced implementations.
 */
package ru.pelraro.android_utils.provider

interface AppVisibilityProvider {
    val isAppBackground: Boolean
    val isAppForeground: Boolean

    companion object {
        internal const val DEFAULT_APP_VISIBILITY_PROVIDER = "DEFAULT_APP_VISIBILITY_PROVIDER"
        internal const val ADVANCED_APP_VISIBILITY_PROVIDER = "ADVANCED_APP_VISIBILITY_PROVIDER"
    }
}
