package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * {@link AccountManagerWrapper} that passes every call straight to the system
 * {@link AccountManager}.
 */
public class BypassAccountManagerWrapper implements AccountManagerWrapper {

    private final Context mContext;

    public BypassAccountManagerWrapper(Context context) {
        mContext = context;
    }

    AccountManager getAccountManager() {
        return AccountManager.get(mContext.getApplicationContext());
    }

    /**
     * Called after user data was written; subclasses that keep copies of it react here.
     */
    protected void notifyUserDataChanged(Account account, String key, String value) {
    }

    @Override
    public Account[] getAccounts() {
        return getAccountManager().getAccounts();
    }

    @Override
    public Account[] getAccountsByType(String accountType) {
        return getAccountManager().getAccountsByType(accountType);
    }

    @Override
    public AccountManagerFuture<Account[]> getAccountsByTypeAndFeatures(String type, String[] features, AccountManagerCallback<Account[]> callback, Handler handler) {
        return getAccountManager().getAccountsByTypeAndFeatures(type, features, callback, handler);
    }

    @Override
    public AccountManagerFuture<Boolean> hasFeatures(Account account, String[] features, AccountManagerCallback<Boolean> callback, Handler handler) {
        return getAccountManager().hasFeatures(account, features, callback, handler);
    }

    @Override
    public boolean addAccountExplicitly(Account account, String password, Bundle extras) {
        return getAccountManager().addAccountExplicitly(account, password, extras);
    }

    @Override
    public AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] requiredFeatures, Bundle addAccountOptions, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().addAccount(accountType, authTokenType, requiredFeatures, addAccountOptions, activity, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> removeAccount(Account account, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().removeAccount(account, activity, callback, handler);
    }

    @Override
    public AccountManagerFuture<Boolean> removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler) {
        return getAccountManager().removeAccount(account, callback, handler);
    }

    @Override
    public AccountManagerFuture<Account> renameAccount(Account account, String newName, AccountManagerCallback<Account> callback, Handler handler) {
        return getAccountManager().renameAccount(account, newName, callback, handler);
    }

    @Override
    public String getPassword(Account account) {
        return getAccountManager().getPassword(account);
    }

    @Override
    public void setPassword(Account account, String password) {
        getAccountManager().setPassword(account, password);
    }

    @Override
    public void clearPassword(Account account) {
        getAccountManager().clearPassword(account);
    }

    @Override
    public String getUserData(Account account, String key) {
        return getAccountManager().getUserData(account, key);
    }

    @Override
    public void setUserData(Account account, String key, String value) {
        getAccountManager().setUserData(account, key, value);
        notifyUserDataChanged(account, key, value);
    }

    @Override
    public String peekAuthToken(Account account, String authTokenType) {
        return getAccountManager().peekAuthToken(account, authTokenType);
    }

    @Override
    public void setAuthToken(Account account, String authTokenType, String authToken) {
        getAccountManager().setAuthToken(account, authTokenType, authToken);
    }

    @Override
    public void invalidateAuthToken(String accountType, String authToken) {
        getAccountManager().invalidateAuthToken(accountType, authToken);
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().getAuthToken(account, authTokenType, options, activity, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().getAuthToken(account, authTokenType, notifyAuthFailure, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthToken(Account account, String authTokenType, Bundle options, boolean notifyAuthFailure, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().getAuthToken(account, authTokenType, options, notifyAuthFailure, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType, String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().getAuthTokenByFeatures(accountType, authTokenType, features, activity, addAccountOptions, getAuthTokenOptions, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> updateCredentials(Account account, String authTokenType, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().updateCredentials(account, authTokenType, options, activity, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> confirmCredentials(Account account, Bundle options, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().confirmCredentials(account, options, activity, callback, handler);
    }

    @Override
    public AccountManagerFuture<Bundle> editProperties(String accountType, Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        return getAccountManager().editProperties(accountType, activity, callback, handler);
    }

    @Override
    public void refresh() {
        // Nothing is kept here.
    }
}
