/*
 * Holds an account's name and type as immutable public fields, built either from a platform
 * Account or from raw strings. The string constructor rejects a null or empty type at once, while
 * an empty name is rejected only when checkName() is called.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.text.TextUtils;

import ru.pelraro.util.log.Log;

public class MailAccount {
    private static final Log LOG = Log.getLog(MailAccount.class);

    public final String name;
    public final String type;

    public MailAccount(Account account) {
        this.name = account.name;
        this.type = account.type;
    }

    public MailAccount(String name, String type) {
        if (TextUtils.isEmpty(type)) {
            throw new IllegalArgumentException("the type must not be empty: " + type);
        }
        this.name = name;
        this.type = type;
    }

    public void checkName() {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("the name must not be empty: " + name);
        }
    }
}
