/*
 * Enumerates four authorization sources; the constants carry no data or behavior.
 */
package ru.pelraro.cloud.presentation.auth

enum class AuthSource {
    MAIL_ID_SDK,
    MAIL_APP,
    RESTORE,
    AUTH_CODE
}
