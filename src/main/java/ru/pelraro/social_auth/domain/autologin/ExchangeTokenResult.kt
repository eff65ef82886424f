/*
 * Pairs an access token string with a numeric user id.
 */
package ru.pelraro.social_auth.domain.autologin

data class ExchangeTokenResult(
    val vkIdAccessToken: String,
    val userId: Long
)
