package ru.pelraro.auth;

import android.accounts.Account;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the user data values read from or written to the system, so repeated reads of the same
 * account and key do not go to the system again. Absent values (null) are kept too.
 */
class AccountManagerUserDataCache {

    private final AccountManagerUserDataNative mSource;
    private final Map<Account, Map<String, String>> mValues = new HashMap<>();

    AccountManagerUserDataCache(AccountManagerUserDataNative source) {
        mSource = source;
    }

    String getUserData(Account account, String key) {
        Map<String, String> values = valuesOf(account);
        if (!values.containsKey(key)) {
            values.put(key, mSource.getUserData(account, key));
        }
        return values.get(key);
    }

    void setUserData(Account account, String key, String value) {
        mSource.setUserData(account, key, value);
        valuesOf(account).put(key, value);
    }

    void clear() {
        mValues.clear();
    }

    private Map<String, String> valuesOf(Account account) {
        Map<String, String> values = mValues.get(account);
        if (values == null) {
            values = new HashMap<>();
            mValues.put(account, values);
        }
        return values;
    }
}
