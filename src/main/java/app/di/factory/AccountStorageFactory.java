/*
 * Supplies an app.device DeviceInfo by passing a Logger, a Context and an AccountProvider to the
 * device-info module's provideDeviceIdProvider. Each get() resolves all three providers, calls the
 * static provideAccountStorage with them, and returns the module's result after a null check; no
 * value is kept between calls.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import accounts2.AccountProvider;

import app.device.DeviceInfo;

import ru.pelraro.util.log.Logger;

public final class AccountStorageFactory implements Factory<DeviceInfo> {
    private final DeviceInfoModule module;

    private final Provider<Logger> loggerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AccountProvider> accountStoreProvider;

    private AccountStorageFactory(
            DeviceInfoModule module,
            Provider<Logger> loggerProvider,
            Provider<Context> contextProvider,
            Provider<AccountProvider> accountStoreProvider) {
        this.module = module;
        this.loggerProvider = loggerProvider;
        this.contextProvider = contextProvider;
        this.accountStoreProvider = accountStoreProvider;
    }

    public static AccountStorageFactory create(
            DeviceInfoModule module,
            Provider<Logger> loggerProvider,
            Provider<Context> contextProvider,
            Provider<AccountProvider> accountStoreProvider) {
        return new AccountStorageFactory(module, loggerProvider, contextProvider, accountStoreProvider);
    }

    /**
     * A null from the module throws NullPointerException, so callers of this static entry point
     * never receive null.
     */
    public static DeviceInfo provideAccountStorage(DeviceInfoModule instance, Logger logger,
            Context context, AccountProvider accountStore) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceIdProvider(logger, context, accountStore));
    }

    @Override
    public DeviceInfo get() {
        // The providers are queried in argument order: logger, then context, then account
        // provider.
        return provideAccountStorage(
                module, loggerProvider.get(), contextProvider.get(), accountStoreProvider.get());
    }
}
