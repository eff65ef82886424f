/*
 * Implements EnterEmailCodeViewModel.Factory by forwarding the SavedStateHandle to a wrapped
 * EnterEmailCodeViewModelFactory, whose get resolves the other dependencies and returns a new
 * EnterEmailCodeViewModel.
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcode.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EnterEmailCodeViewModelAssistedFactory implements EnterEmailCodeViewModel.Factory {
    private final EnterEmailCodeViewModelFactory factory;

    EnterEmailCodeViewModelAssistedFactory(EnterEmailCodeViewModelFactory factory) {
        this.factory = factory;
    }

    @Override
    public EnterEmailCodeViewModel create(SavedStateHandle savedStateHandle) {
        // Holds no state beyond the wrapped factory, so only the handle varies between calls.
        return factory.get(savedStateHandle);
    }

    // Wraps a single factory instance in a provider that always returns it.
    public static Provider<EnterEmailCodeViewModel.Factory> create(EnterEmailCodeViewModelFactory factory) {
        return InstanceFactory.create(new EnterEmailCodeViewModelAssistedFactory(factory));
    }
}
