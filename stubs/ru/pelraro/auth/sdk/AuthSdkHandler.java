// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it). No mail app is
// reachable here, so no sign-in through it is ever started and no activity result is its own.
package ru.pelraro.auth.sdk;

import android.content.Intent;

public final class AuthSdkHandler {
    private static final AuthSdkHandler INSTANCE = new AuthSdkHandler();

    public static AuthSdkHandler getInstance() {
        return INSTANCE;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data,
                                        AuthSdkCallback<AuthSdkResult, AuthError> callback) {
        return false;
    }
}
