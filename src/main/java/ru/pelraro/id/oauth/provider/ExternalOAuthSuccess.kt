/*
 * Carries a finished external sign-in: auth type, code and expiry.
 */
package ru.pelraro.id.oauth.provider

import ru.pelraro.id.models.authresult.MailIdAuthType

data class ExternalOAuthSuccess(
    val mailIdAuthType: MailIdAuthType,
    val code: String,
    val expiresIn: Long
)
