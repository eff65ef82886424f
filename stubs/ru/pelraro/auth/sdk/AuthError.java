// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it): why a sign-in failed.
package ru.pelraro.auth.sdk;

public enum AuthError {
    NETWORK_ERROR("Network error"),
    ACCESS_DENIED("Access denied");

    private final String description;

    AuthError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
