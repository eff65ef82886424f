// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it): the OAuth code a
// sign-in through the mail app hands back.
package ru.pelraro.auth.sdk;

public final class AuthSdkResult {
    private final String authCode;
    private final String codeVerifier;

    public AuthSdkResult(String authCode, String codeVerifier) {
        this.authCode = authCode;
        this.codeVerifier = codeVerifier;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }
}
