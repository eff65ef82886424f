/*
 * Lets code that holds only the OneTimeCodeViewModel.Factory interface build view models,
 * forwarding each create call unchanged to one shared OneTimeCodeViewModelFactory.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the factory to OneTimeCodeViewModel.Factory, which needs only a SavedStateHandle.
 */
public final class OneTimeCodeViewModelAssistedFactory
    implements OneTimeCodeViewModel.Factory {
    private final OneTimeCodeViewModelFactory factory;

    OneTimeCodeViewModelAssistedFactory(OneTimeCodeViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * The returned Provider hands back the same adapter on every get(), so all callers reach the
     * same wrapped factory.
     */
    public static Provider<OneTimeCodeViewModel.Factory> create8(
            OneTimeCodeViewModelFactory factory) {
        return InstanceFactory.create(new OneTimeCodeViewModelAssistedFactory(factory));
    }

    @Override
    public OneTimeCodeViewModel create(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
