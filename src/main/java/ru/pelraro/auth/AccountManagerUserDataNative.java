package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Reads and writes account user data in the system {@link AccountManager}.
 */
class AccountManagerUserDataNative {

    private final Context mContext;

    AccountManagerUserDataNative(Context context) {
        mContext = context.getApplicationContext();
    }

    String getUserData(Account account, String key) {
        return AccountManager.get(mContext).getUserData(account, key);
    }

    void setUserData(Account account, String key, String value) {
        AccountManager.get(mContext).setUserData(account, key, value);
    }
}
