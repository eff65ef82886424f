/*
 * Holds a session's token and its signed-in and verified flags as plain mutable state, with a copy
 * constructor that copies all three; AccountAuthHelper treats a null or empty token here as an
 * expired session.
 */
package ru.pelraro.cloud.authorization.accountmanager;

public class AuthStateHolder {
    private String token;
    private boolean signedIn;
    private boolean verified;

    /**
     * The token starts null and both flags start false.
     */
    public AuthStateHolder() {
    }

    public AuthStateHolder(AuthStateHolder authStateHolder) {
        this.token = authStateHolder.token;
        this.signedIn = authStateHolder.signedIn;
        this.verified = authStateHolder.verified;
    }

    public String getToken() {
        return token;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isSignedIn() {
        return signedIn;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setSignedIn(boolean isSignedIn) {
        signedIn = isSignedIn;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
