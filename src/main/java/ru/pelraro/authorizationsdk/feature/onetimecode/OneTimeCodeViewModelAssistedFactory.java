package ru.pelraro.authorizationsdk.feature.onetimecode;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the factory to OneTimeCodeViewModel.Factory2, which needs only a SavedStateHandle.
 */
public final class OneTimeCodeViewModelAssistedFactory
    implements OneTimeCodeViewModel.Factory2 {
    private final OneTimeCodeViewModelFactory factory;

    OneTimeCodeViewModelAssistedFactory(OneTimeCodeViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * Every get on the returned provider yields the single adapter created here.
     */
    public static Provider<OneTimeCodeViewModel.Factory2> create8(
            OneTimeCodeViewModelFactory factory) {
        return InstanceFactory.create(new OneTimeCodeViewModelAssistedFactory(factory));
    }

    @Override
    public OneTimeCodeViewModel create2(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
