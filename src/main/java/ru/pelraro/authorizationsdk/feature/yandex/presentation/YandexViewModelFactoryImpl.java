/*
 * Adapts a YandexViewModelProvider2 to the YandexViewModelFactory interface. Each create call
 * hands its SavedStateHandle to the provider's get and returns the new YandexViewModel.
 */
package ru.pelraro.authorizationsdk.feature.yandex.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class YandexViewModelFactoryImpl implements YandexViewModelFactory {

    private final YandexViewModelProvider2 delegate;

    YandexViewModelFactoryImpl(YandexViewModelProvider2 mYandexViewModelProvider) {
        delegate = mYandexViewModelProvider;
    }

    /**
     * Dagger's InstanceFactory returns this one adapter on every get.
     */
    public static Provider<YandexViewModelFactory> createFactoryProvider(YandexViewModelProvider2 mYandexViewModelProvider) {
        return InstanceFactory.create(new YandexViewModelFactoryImpl(mYandexViewModelProvider));
    }

    @Override
    public YandexViewModel create(SavedStateHandle savedStateHandle) {
        return delegate.get(savedStateHandle);
    }
}
