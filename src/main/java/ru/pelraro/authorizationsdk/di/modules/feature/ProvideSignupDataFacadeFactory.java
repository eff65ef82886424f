/*
 * Wraps a SignupDataRepository into the SignupDataFacade binding through
 * SignupFeatureModule.createSignupDataStore. get resolves the repository provider on each call,
 * and the static provideSignupDataFacade passes it on and rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import signupdata.SignupDataFacade;

import signupdata.SignupDataRepository;

public final class ProvideSignupDataFacadeFactory implements Factory<SignupDataFacade> {
    private final SignupFeatureModule networkModule;

    /**
     * This is the type ProvideSignupDataRepositoryFactory in this package produces; the provider
     * is resolved only when get() runs.
     */
    private final Provider<SignupDataRepository> repositoryProvider;

    private ProvideSignupDataFacadeFactory(SignupFeatureModule networkModule,
            Provider<SignupDataRepository> repositoryProvider) {
        this.networkModule = networkModule;
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public SignupDataFacade get() {
        return provideSignupDataFacade(networkModule, repositoryProvider.get());
    }

    public static ProvideSignupDataFacadeFactory create(SignupFeatureModule networkModule,
            Provider<SignupDataRepository> repositoryProvider) {
        return new ProvideSignupDataFacadeFactory(networkModule, repositoryProvider);
    }

    public static SignupDataFacade provideSignupDataFacade(SignupFeatureModule instance,
            SignupDataRepository repository) {
        return Preconditions.checkNotNullFromProvides(instance.createSignupDataStore(repository));
    }
}
