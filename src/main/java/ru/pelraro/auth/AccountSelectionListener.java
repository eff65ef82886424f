package ru.pelraro.auth;

import android.accounts.Account;

/**
 * Implemented by the host of an account selection dialog; told which account the user picked, or that the
 * dialog was cancelled.
 */
public interface AccountSelectionListener {

    void onAccountSelected(Account account);

    void onSelectionCancelled();
}
