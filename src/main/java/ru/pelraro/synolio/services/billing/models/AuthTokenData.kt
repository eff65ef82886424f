/*
 * Holds a token string with an optional expiry in epoch milliseconds.
 */
package ru.pelraro.synolio.services.billing.models

data class AuthTokenData(
    val token: String,
    val expiresAtEpochMs: Long?,
)
