package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import ru.pelraro.auth.request.AuthPhoneToken;
import ru.pelraro.auth.request.GoogleOauth2SendAgentRequest;
import ru.pelraro.auth.request.OutlookOauthSendAgentRequest;
import ru.pelraro.auth.request.YahooOauth2SendAgentRequest;
import ru.pelraro.auth.request.YandexOauth2SendAgentRequest;

/**
 * Account types, intents and account flags shared by the auth strategies and screens.
 */
public class Authenticator {

    private static final String KEY_DELETE_ERROR = "delete_error";

    /**
     * How an account signs in; stored by name under the "type" user data key.
     */
    public enum Type {
        DEFAULT,
        OAUTH,
        YANDEX_OAUTH,
        YAHOO_OAUTH,
        OUTLOOK_OAUTH,
        SMS
    }

    public enum ValidAccountTypes {
        MAIL_RU("ru.pelraro"),
        MY_COM("com.my.pelraro");

        private final String value;

        ValidAccountTypes(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Told when a sign-in request needs registration first, with the request and its options.
     */
    public interface AuthVisitor {
        void visit(GoogleOauth2SendAgentRequest request, Bundle options);

        void visit(OutlookOauthSendAgentRequest request, Bundle options);

        void visit(YahooOauth2SendAgentRequest request, Bundle options);

        void visit(YandexOauth2SendAgentRequest request, Bundle options);

        void visit(AuthPhoneToken request, Bundle options);
    }

    public static Intent getLoginActivityIntent(String packageName) {
        return new Intent("ru.pelraro.auth.LOGIN").setPackage(packageName);
    }

    public static Intent getRegistrationActivityIntent(String packageName) {
        return new Intent("ru.pelraro.auth.REGISTRATION").setPackage(packageName);
    }

    public static String getPassword(Bundle options) {
        return options == null ? null : options.getString("password");
    }

    public static AccountManagerWrapper getAccountManagerWrapper(Context context) {
        return new SynchronizedAccountManagerWrapper(context);
    }

    public static void markAccountWithDeleteError(AccountManager accountManager, Account account) {
        accountManager.setUserData(account, KEY_DELETE_ERROR, Boolean.TRUE.toString());
    }

    public static boolean isAccountDeletedWithError(AccountManagerWrapper accountManager, Account account) {
        return Boolean.parseBoolean(accountManager.getUserData(account, KEY_DELETE_ERROR));
    }
}
