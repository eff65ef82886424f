/*
 * Enumerates two origins, each paired with a fixed string value.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation

enum class OpenedFrom(val stringValue: String) {
    BIND_EMAIL("Bind_Email"),
    LOGIN("LoginView")
}
