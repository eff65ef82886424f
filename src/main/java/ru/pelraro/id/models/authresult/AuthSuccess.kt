/*
 * Holds the access and refresh tokens, their lifetime, the sign-in type and an optional tsaToken.
 */
package ru.pelraro.id.models.authresult

import java.io.Serializable

data class AuthSuccess(
    val expiresIn: Long,
    val accessToken: String,
    val refreshToken: String,
    val authType: MailIdAuthType,
    val tsaToken: String?
) : Serializable
