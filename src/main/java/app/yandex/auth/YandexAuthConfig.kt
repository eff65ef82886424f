/*
 * Holds the isBrowserAuthEnabled flag, with value equality as a data class.
 */
package app.yandex.auth

data class YandexAuthConfig(
    val isBrowserAuthEnabled: Boolean,
)
