/*
 * Exposes BeforeRecoveryVKIDViewModelFactory through the BeforeRecoveryVKIDViewModel.Factory
 * interface by forwarding each create(stateHandle) call to the wrapped factory's get.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class BeforeRecoveryVKIDViewModelFactoryImpl implements ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModel.Factory {
    private final ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactory factory;

    /**
     * Package-private, so outside this package the adapter is obtained through the static create
     * method.
     */
    BeforeRecoveryVKIDViewModelFactoryImpl(ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactory factory) {
        this.factory = factory;
    }

    /**
     * The returned provider hands out this one adapter on every get(); each create call
     * on it still builds a new view model.
     */
    public static Provider<BeforeRecoveryVKIDViewModel.Factory> create(ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactory factory) {
        return InstanceFactory.create(new ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModelFactoryImpl(factory));
    }

    @Override
    public ru.pelraro.authorizationsdk.feature.beforerecovery.presentation.BeforeRecoveryVKIDViewModel create(SavedStateHandle stateHandle) {
        return factory.get(stateHandle);
    }
}
