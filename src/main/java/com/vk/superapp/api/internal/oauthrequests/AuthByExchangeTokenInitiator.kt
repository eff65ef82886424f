package com.vk.superapp.api.internal.oauthrequests

/** What started a sign-in by an exchange token. */
enum class AuthByExchangeTokenInitiator {
    SILENT_AUTHORIZATION,
    WEB_HANDLER_AUTHORIZATION,
}
