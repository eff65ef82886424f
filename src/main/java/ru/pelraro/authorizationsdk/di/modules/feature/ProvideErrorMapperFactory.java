/*
 * Supplies the signup ErrorMapper by calling SignupFeatureModule.createSignupErrorMapper. With no
 * inputs beyond the module, each get() invokes that method again and returns its non-null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import auth.signup.ErrorMapper;

public final class ProvideErrorMapperFactory implements Factory<ErrorMapper> {
    private final SignupFeatureModule networkModule;

    private ProvideErrorMapperFactory(SignupFeatureModule networkModule) {
        this.networkModule = networkModule;
    }

    @Override
    public ErrorMapper get() {
        return provideErrorMapper(networkModule);
    }

    public static ProvideErrorMapperFactory create(SignupFeatureModule networkModule) {
        return new ProvideErrorMapperFactory(networkModule);
    }

    public static ErrorMapper provideErrorMapper(SignupFeatureModule instance) {
        // checkNotNullFromProvides turns a null mapper into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.createSignupErrorMapper());
    }
}
