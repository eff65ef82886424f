/*
 * Converts an AppAuth token response into a Google OAuth client TokenResponse. It copies the
 * access and refresh tokens, the type and the scope, and turns the absolute expiry into seconds
 * left.
 */
package auth.token3

import com.google.api.client.auth.oauth2.TokenResponse

class TokenMapper {

    fun toTokenResponse(tokenResponse: net.openid.appauth.TokenResponse): TokenResponse {
        return TokenResponse().apply {
            setAccessToken(tokenResponse.accessToken)
            setRefreshToken(tokenResponse.refreshToken)
            setTokenType(tokenResponse.tokenType)
            // A null expiry time leaves this null. An expiry 90,500 ms ahead gives 90, since the
            // division truncates, and an expiry already past gives a negative value.
            setExpiresInSeconds(secondsUntilExpiry(tokenResponse))
            setScope(tokenResponse.scope)
        }
    }

    // Converts the absolute expiry time in milliseconds into seconds left from now
    private fun secondsUntilExpiry(tokenResponse: net.openid.appauth.TokenResponse): Long? =
        tokenResponse.accessTokenExpirationTime?.let { expiryMs ->
            (expiryMs.toLong() - System.currentTimeMillis()) / 1000
        }

    private companion object
}
