/*
 * Serves OutlookViewModelProvider by forwarding each create(SavedStateHandle) call to a single
 * OutlookViewModelFactory, which fills in the other constructor arguments.
 */
package ru.pelraro.authorizationsdk.feature.outlook.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class OutlookViewModelAssistedFactory implements OutlookViewModelProvider {
    private final OutlookViewModelFactory factory;

    OutlookViewModelAssistedFactory(OutlookViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * The Provider returned here yields this same adapter on every get(), so every caller shares
     * one wrapped factory.
     */
    public static Provider<OutlookViewModelProvider> create(OutlookViewModelFactory factory) {
        return InstanceFactory.create(new OutlookViewModelAssistedFactory(factory));
    }

    @Override
    public OutlookViewModel create(SavedStateHandle savedStateHandle) {
        return factory.provideViewModel(savedStateHandle);
    }
}
