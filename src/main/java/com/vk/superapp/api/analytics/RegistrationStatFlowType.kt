package com.vk.superapp.api.analytics

/**
 * The kind of sign-in flow reported with the registration statistics.
 */
enum class RegistrationStatFlowType(val value: String) {
    AUTH_WITHOUT_PASSWORD("auth_without_password")
}
