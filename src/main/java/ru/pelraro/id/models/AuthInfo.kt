package ru.pelraro.id.models

/**
 * fastAuth and webAuthn are constructor-only parameters, not stored as properties; left out, they
 * are an unavailable fast auth and no WebAuthn types.
 */
internal class AuthInfo(
    val provider: AuthProvider,
    val userCapabilities: UserCapabilities,
    fastAuth: FastAuth = FastAuth(available = false, default = false, methods = emptyArray()),
    webAuthn: WebAuthn = WebAuthn(emptyArray())
)
