package ru.pelraro.authorizationsdk.feature.ok.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements Factory2 by delegating to the wrapped factory, leaving only the SavedStateHandle to
 * the caller.
 */
public final class OKLoginViewModelAssistedFactory implements OKLoginViewModel.Factory2 {
    private final OKLoginViewModelFactory factory;

    OKLoginViewModelAssistedFactory(OKLoginViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * InstanceFactory returns the same adapter on every get.
     */
    public static Provider<OKLoginViewModel.Factory2> create7(
            OKLoginViewModelFactory factory) {
        return InstanceFactory.create(new OKLoginViewModelAssistedFactory(factory));
    }

    @Override
    public OKLoginViewModel create2(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
