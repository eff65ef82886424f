/*
 * Implements EnterPhoneCodeViewModel.Factory by forwarding the SavedStateHandle to a wrapped
 * EnterPhoneCodeViewModelFactory, whose get resolves the other dependencies and returns a new
 * EnterPhoneCodeViewModel.
 */
package ru.pelraro.authorizationsdk.feature.phone.entercode.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EnterPhoneCodeViewModelAssistedFactory implements EnterPhoneCodeViewModel.Factory {
    private final EnterPhoneCodeViewModelFactory factory;

    EnterPhoneCodeViewModelAssistedFactory(EnterPhoneCodeViewModelFactory factory) {
        this.factory = factory;
    }

    @Override
    public EnterPhoneCodeViewModel create(SavedStateHandle savedStateHandle) {
        // Holds no state beyond the wrapped factory, so only the handle varies between calls.
        return factory.get(savedStateHandle);
    }

    // Wraps a single factory instance in a provider that always returns it.
    public static Provider<EnterPhoneCodeViewModel.Factory> create(EnterPhoneCodeViewModelFactory factory) {
        return InstanceFactory.create(new EnterPhoneCodeViewModelAssistedFactory(factory));
    }
}
