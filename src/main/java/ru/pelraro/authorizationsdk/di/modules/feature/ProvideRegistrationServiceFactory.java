/*
 * Creates the RegistrationService binding by passing a Retrofit instance to
 * SignupFeatureModule.createSignupApi. get resolves the Retrofit provider every time it is called,
 * and the static provideRegistrationService applies Dagger's non-null check to the result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.id.data.api.RegistrationService;

public final class ProvideRegistrationServiceFactory implements Factory<RegistrationService> {
    private final SignupFeatureModule networkModule;

    /**
     * Resolved only inside get(), so the Retrofit instance is not requested until a
     * RegistrationService is asked for.
     */
    private final Provider<Retrofit> retrofitProvider;

    private ProvideRegistrationServiceFactory(SignupFeatureModule networkModule,
            Provider<Retrofit> retrofitProvider) {
        this.networkModule = networkModule;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RegistrationService get() {
        return provideRegistrationService(networkModule, retrofitProvider.get());
    }

    public static ProvideRegistrationServiceFactory create(SignupFeatureModule networkModule,
            Provider<Retrofit> retrofitProvider) {
        return new ProvideRegistrationServiceFactory(networkModule, retrofitProvider);
    }

    public static RegistrationService provideRegistrationService(SignupFeatureModule instance,
            Retrofit retrofitProvider) {
        return Preconditions.checkNotNullFromProvides(instance.createSignupApi(retrofitProvider));
    }
}
