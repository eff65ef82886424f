/*
 * Models the stages of a Yahoo sign-in: an authorization code, then a token response, then a token
 * response paired with the account email, each held in a distinct subclass.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.domain

import com.google.api.client.auth.oauth2.TokenResponse

internal sealed class YahooAuthState {

    class EmailState(
        private val tokenResponse: TokenResponse,
        private val email: String
    ) : YahooAuthState()

    class TokenState(
        private val tokenResponse: TokenResponse
    ) : YahooAuthState()

    class CodeState2(private val code: String) : YahooAuthState()

}
