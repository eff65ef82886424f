package ru.pelraro.authorizationsdk.feature.authactivity.data.request

import ru.pelraro.authorizationsdk.feature.authactivity.AuthActivityCallback

/**
 * What the auth flow needs besides the request params: whether local IMAP login may be tried and
 * where the flow reports its modes, results and errors.
 */
class AuthRequest(
    val isLocalImapEnabled: Boolean,
    val analytics: AuthActivityCallback,
)
