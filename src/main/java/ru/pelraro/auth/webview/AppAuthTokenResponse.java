package ru.pelraro.auth.webview;

import net.openid.appauth.s;

/**
 * Adapts an AppAuth token response to OAuthTokenResponse by reading its fields directly.
 */
public class AppAuthTokenResponse implements OAuthTokenResponse {
    private final s mTokenResponse;

    public AppAuthTokenResponse(s tokenResponse) {
        mTokenResponse = tokenResponse;
    }

    @Override
    public String getAccessToken() {
        return mTokenResponse.c_3;
    }

    @Override
    public String getRefreshToken() {
        return mTokenResponse.f;
    }

    @Override
    public Long getExpiresInSeconds() {
        // May be null when the response carried no expiry.
        return mTokenResponse.d;
    }
}
