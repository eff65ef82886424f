// Stand-in for the mail app's account-sharing sign-in SDK (no registry serves it). There is no mail app
// on this machine: account loads and account callbacks answer with no accounts, and authorize signs
// nobody in.
package ru.pelraro.auth.sdk;

import android.content.Context;

import androidx.fragment.app.Fragment;

import java.util.Collections;
import java.util.List;

import ru.pelraro.mailapp.service.oauth.OAuthAccount;
import ru.pelraro.mailapp.service.oauth.OperationStatus;

public final class AuthSdk {
    private static final AuthSdk INSTANCE = new AuthSdk();

    public static void init(Context context) {
    }

    public static AuthSdk getInstance() {
        return INSTANCE;
    }

    public void registerCallback(ResultCallback<List<OAuthAccount>, OperationStatus> callback) {
        callback.onResult(Collections.<OAuthAccount>emptyList());
    }

    public void loadAccounts(ResultCallback<List<OAuthAccount>, OperationStatus> callback) {
        callback.onResult(Collections.<OAuthAccount>emptyList());
    }

    public void authorize(Fragment fragment, String email) {
    }
}
