/*
 * Adapts a Google API client TokenResponse to OAuthTokenResponse by plain delegation.
 */
package ru.pelraro.auth.webview;

import com.google.api.client.auth.oauth2.TokenResponse;

public class GoogleClientTokenResponse implements OAuthTokenResponse {
    private final TokenResponse mTokenResponse;

    public GoogleClientTokenResponse(TokenResponse tokenResponse) {
        mTokenResponse = tokenResponse;
    }

    @Override
    public String getAccessToken() {
        return mTokenResponse.getAccessToken();
    }

    @Override
    public String getRefreshToken() {
        return mTokenResponse.getRefreshToken();
    }

    /**
     * Passed through unchanged. Unlike the AppAuth adapter, this is the lifetime stored in the
     * response, so it does not decrease between calls.
     */
    @Override
    public Long getExpiresInSeconds() {
        return mTokenResponse.getExpiresInSeconds();
    }
}
