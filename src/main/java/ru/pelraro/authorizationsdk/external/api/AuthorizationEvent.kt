package ru.pelraro.authorizationsdk.external.api

/** Events of the auth screens that the host app may react to, observed through AuthorizationSdk. */
sealed interface AuthorizationEvent {

    /** The user long-pressed the logo on a login screen (opens the host's debug options). */
    data object OnLongClickLogo : AuthorizationEvent
}
