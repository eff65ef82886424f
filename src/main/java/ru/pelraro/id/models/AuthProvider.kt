/*
 * Enumerates the sign-in providers that an auth-info response can name.
 */
package ru.pelraro.id.models

enum class AuthProvider {

    unknown,
    default_,

    gmail,
    msn,
    yahoo,
    yandex
}
