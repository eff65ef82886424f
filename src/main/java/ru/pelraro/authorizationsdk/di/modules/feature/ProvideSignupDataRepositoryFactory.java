/*
 * Builds the SignupDataRepository from a RegistrationApi, a SignupDataMapper and an InternalLogger
 * via SignupFeatureModule.createSignupDataRepository. create stores the three providers. Each
 * get() resolves them in that order and hands them to the static provideSignupDataRepository,
 * which forwards them and checks the result for null. The repository type is the input that
 * ProvideSignupDataFacadeFactory consumes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import api.signup.RegistrationApi;

import auth.signup.SignupDataMapper;

import signupdata.SignupDataRepository;

import ru.pelraro.util.log.InternalLogger;

public final class ProvideSignupDataRepositoryFactory implements Factory<SignupDataRepository> {
    private final SignupFeatureModule networkModule;

    /**
     * Typed as RegistrationApi, not the RegistrationService that ProvideRegistrationServiceFactory
     * produces; these are different types and therefore different bindings.
     */
    private final Provider<RegistrationApi> registrationApiProvider;

    private final Provider<SignupDataMapper> dataMapperProvider;

    private final Provider<InternalLogger> loggerProvider;

    private ProvideSignupDataRepositoryFactory(SignupFeatureModule networkModule,
            Provider<RegistrationApi> registrationApiProvider, Provider<SignupDataMapper> dataMapperProvider,
            Provider<InternalLogger> loggerProvider) {
        this.networkModule = networkModule;
        this.registrationApiProvider = registrationApiProvider;
        this.dataMapperProvider = dataMapperProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SignupDataRepository get() {
        return provideSignupDataRepository(networkModule, registrationApiProvider.get(), dataMapperProvider.get(), loggerProvider.get());
    }

    public static ProvideSignupDataRepositoryFactory create(SignupFeatureModule networkModule,
            Provider<RegistrationApi> registrationApiProvider, Provider<SignupDataMapper> dataMapperProvider,
            Provider<InternalLogger> loggerProvider) {
        return new ProvideSignupDataRepositoryFactory(networkModule, registrationApiProvider, dataMapperProvider, loggerProvider);
    }

    public static SignupDataRepository provideSignupDataRepository(SignupFeatureModule instance,
            RegistrationApi registrationApi, SignupDataMapper dataMapper,
            InternalLogger loggerProvider) {
        // A null repository from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSignupDataRepository(registrationApi, dataMapper, loggerProvider));
    }
}
