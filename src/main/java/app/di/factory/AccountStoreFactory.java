/*
 * Supplies an AccountProvider built by the device-info module's provideGoogleAccountProvider from
 * a Logger and the platform AccountManager. Each get() resolves both providers and routes them
 * through the static provideAccountStore, which throws instead of returning null.
 */
package app.di.factory;

import android.accounts.AccountManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accounts2.AccountProvider;

import ru.pelraro.util.log.Logger;

public final class AccountStoreFactory implements Factory<AccountProvider> {
    private final DeviceInfoModule module;

    private final Provider<Logger> loggerProvider;

    /**
     * This provider is resolved on every get(), not at construction, so the factory can be created
     * before an AccountManager is needed.
     */
    private final Provider<AccountManager> accountManagerProvider;

    private AccountStoreFactory(
            DeviceInfoModule module,
            Provider<Logger> loggerProvider,
            Provider<AccountManager> accountManagerProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.accountManagerProvider = accountManagerProvider;
    }

    public static AccountStoreFactory create(
            DeviceInfoModule module,
            Provider<Logger> loggerProvider,
            Provider<AccountManager> accountManagerProvider) {
        return new AccountStoreFactory(module, loggerProvider, accountManagerProvider);
    }

    /**
     * This static form works without a factory instance, and both arguments reach the module
     * unchanged.
     */
    public static AccountProvider provideAccountStore(DeviceInfoModule instance, Logger logger,
            AccountManager accountManager) {
        return Preconditions.checkNotNullFromProvides(instance.provideGoogleAccountProvider(logger, accountManager));
    }

    @Override
    public AccountProvider get() {
        return provideAccountStore(module, loggerProvider.get(), accountManagerProvider.get());
    }
}
