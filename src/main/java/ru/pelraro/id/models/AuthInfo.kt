package ru.pelraro.id.models

/**
 * fastAuth and webAuthn are constructor-only parameters, not stored as properties.
 */
internal class AuthInfo(
    val provider: AuthProvider,
    val userCapabilities: UserCapabilities,
    fastAuth: FastAuth,
    webAuthn: WebAuthn
)
