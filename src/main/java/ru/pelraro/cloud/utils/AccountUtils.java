package ru.pelraro.cloud.utils;

import android.content.Context;

/**
 * Reads the signed-in account's login and id from the app preferences.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    public static String getLogin(Context context) {
        return Preferences.getInstance().getLogin();
    }

    public static String getAccountId(Context context) {
        return Preferences.getInstance().getAccountId();
    }
}
