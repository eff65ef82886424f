/*
 * Supplies an AccountManagerDelegate by handing four injected inputs to the base module's
 * provideAccountLoginChecker. create stores the module and four providers. Each get() then
 * resolves every provider afresh and passes the values through the static
 * provideAccountAuthenticator, which rejects a null result. Nothing is cached here, so each get()
 * yields whatever the module returns for that call.
 */
package app.di.factory;

import android.accounts.AccountManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accounts3.LoginChecker;
import accounts3.AccountManagerDelegate;

/**
 * Builds an AccountManagerDelegate from a Context, AccountManager, an account type string and
 * LoginChecker.
 */
public final class AccountAuthenticatorFactory implements Factory<AccountManagerDelegate> {
    private final AuthSdkBaseModule module;

    /**
     * The providers are stored unresolved and queried only inside get(), so a value that changes
     * between requests is picked up on the next call.
     */
    private final Provider<Context> contextProvider;

    private final Provider<AccountManager> accountManagerProvider;

    private final Provider<String> accountTypeProvider;

    private final Provider<LoginChecker> settingsProvider;

    private AccountAuthenticatorFactory(
            AuthSdkBaseModule module,
            Provider<Context> contextProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<String> accountTypeProvider,
            Provider<LoginChecker> settingsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.accountTypeProvider = accountTypeProvider;
        this.settingsProvider = settingsProvider;
    }

    public static AccountAuthenticatorFactory create(
            AuthSdkBaseModule module,
            Provider<Context> contextProvider,
            Provider<AccountManager> accountManagerProvider,
            Provider<String> accountTypeProvider,
            Provider<LoginChecker> settingsProvider) {
        return new AccountAuthenticatorFactory(
                module, contextProvider, accountManagerProvider, accountTypeProvider, settingsProvider);
    }

    /**
     * This method is static, so the module method can be called with ready values and no factory
     * instance; a null from the module raises NullPointerException instead of reaching the graph.
     */
    public static AccountManagerDelegate provideAccountAuthenticator(AuthSdkBaseModule instance,
            Context context, AccountManager accountManager, String accountType,
            LoginChecker settings) {
        return Preconditions.checkNotNullFromProvides(instance.provideAccountLoginChecker(context, accountManager, accountType, settings));
    }

    @Override
    public AccountManagerDelegate get() {
        // Java evaluates arguments left to right, so the context provider is queried first and the
        // login-checker provider last; an exception from any provider stops the call before the
        // module is reached.
        return provideAccountAuthenticator(
                module,
                contextProvider.get(),
                accountManagerProvider.get(),
                accountTypeProvider.get(),
                settingsProvider.get());
    }
}
