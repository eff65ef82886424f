/*
 * Keeps an in-memory map of accounts by type, plus a user data cache, in front of the platform
 * AccountManager, so repeated account and user data reads skip native calls; passwords and auth
 * tokens go straight through. One lock guards the map, the all-accounts flag and the user data
 * cache. Adding an account extends the cache only where it is already populated. Removal clears
 * everything, and a wrapped callback reloads all accounts once the platform finishes. Reading a
 * password can register it with the logger as a constraint, depending on the account's stored
 * type.
 */
package ru.pelraro.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ru.pelraro.util.log.Constraints;
import ru.pelraro.util.log.Level;
import ru.pelraro.util.log.Log;
import ru.pelraro.util.log.LogConfig;

/**
 * {@link AccountManagerWrapper} that performs caching of account data to minimize the number of
 * calls to the native {@link android.accounts.AccountManager}
 *
 */
@SuppressWarnings("deprecation")
@LogConfig(logLevel = Level.D, logTag = "CachingAccountManagerWrapper")
public class CachingAccountManagerWrapper extends BypassAccountManagerWrapper {

    private Log LOG = Log.getLog(CachingAccountManagerWrapper.class);

    private final AccountManagerUserDataCache mAccountManagerUserData;
    /**
     * Guards mAccountsByType, mAllAccountsCached and the user data cache. Java monitors are
     * reentrant, so methods that hold it can call the add and clear helpers, which take it again.
     */
    private final Object mAccountsLock = new Object();

    private final Context mContext;
    /**
     * Accounts grouped by type. A type gets an entry only once at least one of its accounts has
     * been cached, so types with no accounts stay absent.
     */
    private final Map<String, Set<Account>> mAccountsByType;
    /**
     * True only after getAccounts has loaded the full native list. clearCache resets it, and
     * getAccountsByType never sets it.
     */
    private boolean mAllAccountsCached;

    public CachingAccountManagerWrapper(Context context) {
        super(context);
        mContext = context;
        mAccountManagerUserData = new AccountManagerUserDataCache(new AccountManagerUserDataNative(context));
        mAccountsByType = new HashMap<String, Set<Account>>();
    }

    AccountManager getAccountManager() {
        // Looked up through the application context on every call rather than stored.
        return AccountManager.get(mContext.getApplicationContext());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    @Override
    public AccountManagerFuture<Bundle> removeAccount(Account account, final Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        LOG.i("Removing account " + account);
        // The cache is cleared before the native removal starts, and the wrapped callback
        // refreshes it after completion, so reads in between query the platform again.
        clearCache();
        // Set mark
        getAccountManager().setUserData(account, "mark_to_remove", "remove_it");
        // The caller's callback is wrapped so the cache reloads before it runs; a null callback
        // still triggers the reload.
        return super.removeAccount(account, activity, new RefreshingCacheCallbackWrapper<Bundle>(callback, this), handler);
    }

    /** @deprecated */
    @Override
    public AccountManagerFuture<Boolean> removeAccount(Account account, AccountManagerCallback<Boolean> callback, Handler handler) {
        LOG.i("Removing account " + account);
        clearCache();
        // Set mark
        getAccountManager().setUserData(account, "mark_to_remove", "remove_it");
        return super.removeAccount(account, new RefreshingCacheCallbackWrapper<Boolean>(callback, this), handler);
    }

    @Override
    public boolean addAccountExplicitly(Account account, String password, Bundle extras) {
        boolean success = getAccountManager().addAccountExplicitly(account, password, extras);
        // Only a cache that already holds all accounts, or all of this account's type, takes the
        // new account; otherwise later reads would see only it and skip the full native lookup.
        synchronized (mAccountsLock) {
            if (success && (mAllAccountsCached || mAccountsByType.containsKey(account.type))) {
                addAccountToCache(account);
            }
        }
        return success;
    }

    @Override
    public void refresh() {
        refreshCache();
    }

    @Override
    public Account[] getAccountsByType(String accountType) {
        Account[] accounts = getAccountsByTypeFromCache(accountType);
        // An empty cached result counts as a miss, so a type with no accounts is queried natively
        // on every call. For example, an empty native answer for type "x" is never stored, because
        // addAccountsByType skips empty arrays. A non-empty cached set is returned as is.
        if (accounts.length == 0) {
            accounts = getAccountManager().getAccountsByType(accountType);
            addAccountsByType(accounts, accountType);
        }
        return accounts;
    }

    @Override
    public Account[] getAccounts() {
        synchronized (mAccountsLock) {
            Account[] accountsFromCache = getAccountsFromCache();
            // A partial cache is also a miss. For example, if getAccountsByType cached two
            // accounts of one type, the length is 2 but mAllAccountsCached is false, so the full
            // native list is fetched, merged into the map and returned directly. The native call
            // runs while the lock is held.
            if (accountsFromCache.length == 0 || !mAllAccountsCached) {
                accountsFromCache = getAccountManager().getAccounts();
                addAllAccounts(accountsFromCache);
                mAllAccountsCached = true;
            }
            return accountsFromCache;
        }
    }

    @Override
    public String peekAuthToken(Account account, String authTokenType) {
        return getAccountManager().peekAuthToken(account, authTokenType);
    }

    @Override
    public void invalidateAuthToken(String accountType, String authToken) {
        getAccountManager().invalidateAuthToken(accountType, authToken);
    }

    @Override
    public void setPassword(Account account, String password) {
        getAccountManager().setPassword(account, password);
    }

    @Override
    public String getPassword(Account account) {
        String password = getAccountManager().getPassword(account);

        // Only non-null passwords are registered with the logger as a text constraint, and only
        // for accounts whose stored "type" user data names the DEFAULT authenticator type.
        if (password != null && shouldAddPassConstraint(this, account)) {
            Log.addConstraint(Constraints.newTextConstraint(password));
        }
        return password;
    }

    @Override
    public void clearPassword(Account account) {
        getAccountManager().clearPassword(account);
    }

    @Override
    public void setAuthToken(Account account, String authTokenType, String authToken) {
        getAccountManager().setAuthToken(account, authTokenType, authToken);
    }

    @Override
    public String getUserData(Account account, String key) {
        // Reads go through the user data cache under the shared lock, so they cannot interleave
        // with clearCache.
        synchronized (mAccountsLock) {
            return mAccountManagerUserData.getUserData(account, key);
        }
    }

    @Override
    public void setUserData(Account account, String key, String value) {
        synchronized (mAccountsLock) {
            mAccountManagerUserData.setUserData(account, key, value);
            notifyUserDataChanged(account, key, value);
        }
    }

    protected Account[] getAccountsByTypeFromCache(String accountType) {
        synchronized (mAccountsLock) {
            Set<Account> accounts = mAccountsByType.get(accountType);
            if (accounts != null) {
                // Returns a new array, so callers cannot change the cached set.
                return accounts.toArray(new Account[accounts.size()]);
            } else {
                return new Account[0];
            }
        }
    }

    protected Account[] getAccountsFromCache() {
        // Merges every type's set into a fresh set and converts it outside the lock, so the result
        // is a snapshot.
        Set<Account> accounts = new HashSet<Account>();
        synchronized (mAccountsLock) {
            for (Set<Account> typedAccounts : mAccountsByType.values()) {
                accounts.addAll(typedAccounts);
            }
        }

        return accounts.toArray(new Account[accounts.size()]);
    }

    protected void addAccountToCache(Account account) {
        synchronized (mAccountsLock) {
            Set<Account> accounts = mAccountsByType.get(account.type);
            if (accounts == null) {
                accounts = new HashSet<Account>();
                mAccountsByType.put(account.type, accounts);
            }
            accounts.add(account);
        }
    }

    protected void addAccountsByType(Account[] accounts, String type) {
        synchronized (mAccountsLock) {
            // Null or empty arrays leave the map unchanged, so no empty set is ever stored.
            if (accounts != null && accounts.length != 0) {
                Set<Account> accountSet = mAccountsByType.get(type);
                if (accountSet == null) {
                    accountSet = new HashSet<Account>(accounts.length);
                    mAccountsByType.put(type, accountSet);
                }
                Collections.addAll(accountSet, accounts);
            }
        }
    }

    protected void addAllAccounts(Account[] accounts) {
        synchronized (mAccountsLock) {
            for (Account account : accounts) {
                addAccountToCache(account);
            }
        }
    }

    protected void clearCache() {
        synchronized (mAccountsLock) {
            mAccountsByType.clear();
            mAllAccountsCached = false;
            // All three pieces of cached state are reset together under one lock.
            mAccountManagerUserData.clear();
        }
    }

    protected void refreshCache() {
        synchronized (mAccountsLock) {
            // With the map empty and the flag false, getAccounts must query the platform and
            // refill everything, still under the same lock.
            clearCache();
            getAccounts(); // add all accounts to the cache
        }
    }

    static class RefreshingCacheCallbackWrapper<V> implements AccountManagerCallback<V> {

        private final AccountManagerCallback<V> mCallback;
        private final CachingAccountManagerWrapper mWrapper;

        RefreshingCacheCallbackWrapper(AccountManagerCallback<V> callback, CachingAccountManagerWrapper wrapper) {
            mCallback = callback;
            mWrapper = wrapper;
        }

        @Override
        public void run(AccountManagerFuture<V> future) {
            // The refresh runs before the delegate, so the caller's callback sees the reloaded
            // cache.
            mWrapper.refresh();
            if (mCallback != null) {
                mCallback.run(future);
            }
        }
    }

    public static boolean shouldAddPassConstraint(AccountManagerWrapper accountManager, Account account) {
        boolean res = false;
        // Reads through the given wrapper, so with this class the lookup goes through the user
        // data cache.
        String type = accountManager.getUserData(account, "type");
        if (type != null) {
            // Enum valueOf throws IllegalArgumentException when the stored string is not a
            // constant name, so an unknown type fails here instead of returning false.
            res = Authenticator.Type.valueOf(type).equals(Authenticator.Type.DEFAULT);
        }
        return res;
    }
}
