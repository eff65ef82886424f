/*
 * Connects the OK login view model's factory interface to OKLoginViewModelFactory, whose providers
 * fill every constructor argument except the saved state.
 */
package ru.pelraro.authorizationsdk.feature.ok.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements Factory by delegating to the wrapped factory, leaving only the SavedStateHandle to
 * the caller.
 */
public final class OKLoginViewModelAssistedFactory implements OKLoginViewModel.Factory {
    private final OKLoginViewModelFactory factory;

    OKLoginViewModelAssistedFactory(OKLoginViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * Wraps one adapter in a Provider, so every get() on the result returns this same adapter,
     * which in turn reuses the same OKLoginViewModelFactory.
     */
    public static Provider<OKLoginViewModel.Factory> create7(
            OKLoginViewModelFactory factory) {
        return InstanceFactory.create(new OKLoginViewModelAssistedFactory(factory));
    }

    @Override
    public OKLoginViewModel create(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
