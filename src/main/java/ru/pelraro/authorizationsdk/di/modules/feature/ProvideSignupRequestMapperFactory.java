/*
 * Supplies the SignupRequestMapper binding by passing an InternalLogger to
 * SignupFeatureModule.createSignupParamsMapper. get resolves the logger provider on every call and
 * then calls the static provideSignupRequestMapper. Dagger code can also invoke that method
 * directly with a logger already in hand.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.signup.SignupRequestMapper;

import ru.pelraro.util.log.InternalLogger;

public final class ProvideSignupRequestMapperFactory implements Factory<SignupRequestMapper> {
    private final SignupFeatureModule networkModule;

    private final Provider<InternalLogger> loggerProvider;

    private ProvideSignupRequestMapperFactory(SignupFeatureModule networkModule,
            Provider<InternalLogger> loggerProvider) {
        this.networkModule = networkModule;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public SignupRequestMapper get() {
        return provideSignupRequestMapper(networkModule, loggerProvider.get());
    }

    public static ProvideSignupRequestMapperFactory create(SignupFeatureModule networkModule,
            Provider<InternalLogger> loggerProvider) {
        return new ProvideSignupRequestMapperFactory(networkModule, loggerProvider);
    }

    public static SignupRequestMapper provideSignupRequestMapper(SignupFeatureModule instance,
            InternalLogger loggerProvider) {
        // The module method's return value is used as the SignupRequestMapper; null raises a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSignupParamsMapper(loggerProvider));
    }
}
