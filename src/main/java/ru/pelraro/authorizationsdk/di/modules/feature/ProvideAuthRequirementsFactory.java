/*
 * Supplies an AuthRequirementsFactory to the Dagger graph by delegating to
 * AuthFeatureModule.provideAuthRequirementsRepository with an AuthConfig and an
 * AccountModeProvider. The instance get() and the static create and provide methods form one
 * chain. create wraps the module and two providers. get pulls both dependencies on every call and
 * passes them to the static method, which forwards them to the module and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;

import accountmode.AccountModeProvider;

import auth.requirements.AuthRequirementsFactory;

public final class ProvideAuthRequirementsFactory implements Factory<AuthRequirementsFactory> {
    private final AuthFeatureModule loginModule;

    private final Provider<AuthConfig> authConfigProvider;

    private final Provider<AccountModeProvider> accountModeProvider;

    private ProvideAuthRequirementsFactory(AuthFeatureModule loginModule, Provider<AuthConfig> authConfigProvider,
            Provider<AccountModeProvider> accountModeProvider) {
        this.loginModule = loginModule;
        this.authConfigProvider = authConfigProvider;
        this.accountModeProvider = accountModeProvider;
    }

    @Override
    public AuthRequirementsFactory get() {
        return provideAuthRequirementsFactory(loginModule, authConfigProvider.get(), accountModeProvider.get());
    }

    public static ProvideAuthRequirementsFactory create(AuthFeatureModule loginModule,
            Provider<AuthConfig> authConfigProvider, Provider<AccountModeProvider> accountModeProvider) {
        return new ProvideAuthRequirementsFactory(loginModule, authConfigProvider, accountModeProvider);
    }

    public static AuthRequirementsFactory provideAuthRequirementsFactory(AuthFeatureModule instance,
            AuthConfig authConfig, AccountModeProvider accountModeProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers of get() never receive null.
        return Preconditions.checkNotNullFromProvides(instance.provideAuthRequirementsRepository(authConfig, accountModeProvider));
    }
}
