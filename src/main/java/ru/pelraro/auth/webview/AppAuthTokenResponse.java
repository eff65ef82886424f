/*
 * Adapts an AppAuth TokenResponse to OAuthTokenResponse and converts its absolute expiry into the
 * seconds that remain.
 */
package ru.pelraro.auth.webview;

import net.openid.appauth.TokenResponse;

public class AppAuthTokenResponse implements OAuthTokenResponse {
    private final TokenResponse mTokenResponse;

    public AppAuthTokenResponse(TokenResponse tokenResponse) {
        mTokenResponse = tokenResponse;
    }

    @Override
    public String getAccessToken() {
        return mTokenResponse.accessToken;
    }

    @Override
    public String getRefreshToken() {
        return mTokenResponse.refreshToken;
    }

    /**
     * Computed at call time, so the value shrinks with each call. An expiry 90,500 ms from now
     * gives 90, and an expiry already past gives a negative number. The result is null when the
     * response has no expiration time.
     */
    @Override
    public Long getExpiresInSeconds() {
        Long expirationTime = mTokenResponse.accessTokenExpirationTime;
        if (expirationTime == null) {
            return null;
        }
        return (expirationTime - System.currentTimeMillis()) / 1000L;
    }
}
