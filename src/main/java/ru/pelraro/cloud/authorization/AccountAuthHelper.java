/*
 * Decides from the account store whether a user, looked up by email, must sign in again.
 * needsSignIn combines two checks: hasRefreshToken reads the stored AuthInfo through SessionInfo,
 * and isSessionExpired reads the stored AuthStateHolder token, but only when a pin file exists for
 * that email. Both checks find the Android account by email and return false when no account
 * matches. A missing account therefore counts as having no refresh token and as not expired.
 */
package ru.pelraro.cloud.authorization;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import ru.pelraro.cloud.authorization.accountmanager.AccountManagerKt;
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo;
import ru.pelraro.cloud.authorization.accountmanager.AuthStateHolder;
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo;
import ru.pelraro.cloud.utils.DirsProviderKt;
import ru.pelraro.cloud.utils.PinFileHelper;

public class AccountAuthHelper {
    private static AccountAuthHelper INSTANCE = new AccountAuthHelper();

    /**
     * Reports expired only when a pin file exists, the account is found and its stored token is
     * null or empty; every other path returns false.
     */
    public static boolean isSessionExpired(Context context, String userEmail) {
        boolean isExpiredSession = false;
        if (!PinFileHelper.pinFileExists(userEmail, DirsProviderKt.getDirsProvider(context))) {
            return isExpiredSession;
        }
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = AccountManagerKt.findAccountByEmail(accountManager, userEmail);
        if (account == null) {
            return isExpiredSession;
        }
        SessionInfo sessionInfo = SessionInfo.getInstance(context);
        AuthStateHolder authState = sessionInfo.readSecurityState(account);
        String token = authState.getToken();
        isExpiredSession = TextUtils.isEmpty(token);
        return isExpiredSession;
    }

    private static boolean hasRefreshToken(Context context, String userEmail) {
        boolean result = false;
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        Account account = AccountManagerKt.findAccountByEmail(accountManager, userEmail);
        if (account == null) {
            return false;
        }
        SessionInfo sessionInfo = SessionInfo.getInstance(context);
        AuthInfo authInfo = sessionInfo.readAuthInfo(account);
        // A refresh token that is present but empty still counts as present; only a null AuthInfo
        // or a null token gives false.
        if (authInfo != null && authInfo.getRefreshToken() != null) {
            result = true;
        }
        return result;
    }

    public static boolean needsSignIn(Context context, String userEmail) {
        // Short-circuits: when the refresh token is missing the result is true and the pin-file
        // and token check is skipped. Example: refresh token present, pin file present and empty
        // token give false || true, so sign-in is needed.
        return (hasRefreshToken(context, userEmail) == false) || isSessionExpired(context, userEmail);
    }
}
