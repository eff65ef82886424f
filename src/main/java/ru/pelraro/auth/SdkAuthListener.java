/*
 * Callbacks for the outcome of an SDK account lookup: accounts, error or failed validation.
 */
package ru.pelraro.auth;

import android.accounts.Account;

import java.util.List;

interface SdkAuthListener {
    void onAccountsReceived(List<Account> accounts);
    void onErrorOccurred();
    void onValidationFailed();
}
