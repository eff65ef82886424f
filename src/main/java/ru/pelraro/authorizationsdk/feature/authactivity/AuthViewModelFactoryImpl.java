/*
 * Adapts AuthViewModelFactory to the AuthViewModel.Factory interface, so code that asks for that
 * interface receives one adapter that forwards createViewModel calls to the wrapped factory's get.
 */
package ru.pelraro.authorizationsdk.feature.authactivity;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class AuthViewModelFactoryImpl implements AuthViewModel.Factory {
    private final ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModelFactory factory;

    AuthViewModelFactoryImpl(ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModelFactory factory) {
        this.factory = factory;
    }

    public static Provider<AuthViewModel.Factory> create(ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModelFactory factory) {
        // InstanceFactory returns this same adapter on every get(), while each createViewModel
        // call still builds a new view model.
        return InstanceFactory.create(new AuthViewModelFactoryImpl(factory));
    }

    @Override
    public ru.pelraro.authorizationsdk.feature.authactivity.AuthViewModel createViewModel(SavedStateHandle stateHandle) {
        return factory.get(stateHandle);
    }
}
