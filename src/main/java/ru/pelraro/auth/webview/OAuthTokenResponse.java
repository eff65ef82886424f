package ru.pelraro.auth.webview;

/**
 * Integration layer to add support for other implementations
 */
public interface OAuthTokenResponse {
    String getAccessToken();
    String getRefreshToken();
    /**
     * Boxed so that a missing expiry can be reported as null.
     */
    Long getExpiresInSeconds();
}
