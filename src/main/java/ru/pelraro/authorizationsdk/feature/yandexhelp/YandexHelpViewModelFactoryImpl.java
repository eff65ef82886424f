/*
 * Adapts a YandexHelpViewModelProvider to the YandexHelpViewModel.Factory interface by forwarding
 * each create call and its SavedStateHandle to the provider's create.
 */
package ru.pelraro.authorizationsdk.feature.yandexhelp;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class YandexHelpViewModelFactoryImpl implements YandexHelpViewModel.Factory {
    private final YandexHelpViewModelProvider delegate;

    YandexHelpViewModelFactoryImpl(YandexHelpViewModelProvider mYandexHelpViewModelProvider) {
        delegate = mYandexHelpViewModelProvider;
    }

    /**
     * Wraps one adapter in a Dagger InstanceFactory, which returns that same adapter every time it
     * is asked.
     */
    public static Provider<YandexHelpViewModel.Factory> createFactoryProvider(YandexHelpViewModelProvider mYandexHelpViewModelProvider) {
        return InstanceFactory.create(new YandexHelpViewModelFactoryImpl(mYandexHelpViewModelProvider));
    }
    @Override
    public YandexHelpViewModel create(SavedStateHandle savedStateHandle) {
        return delegate.create(savedStateHandle);
    }
}
