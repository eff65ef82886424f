package ru.pelraro.authorizationsdk.feature.registration.domain.signup

/**
 * Types of the token fetch that ends signup.
 */
object Api {

    /**
     * Tokens of the new account under its domain: token is the access token, passport the
     * refresh token.
     */
    data class ApiError(
        val domain: String,
        val token: String,
        val passport: String,
    ) {
        val accessToken: String get() = token

        val refreshToken: String get() = passport
    }
}
