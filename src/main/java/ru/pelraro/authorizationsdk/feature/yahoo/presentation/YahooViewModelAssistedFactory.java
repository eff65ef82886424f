/*
 * Wraps YahooViewModelFactory behind the YahooViewModel.Factory interface by passing each
 * SavedStateHandle to createViewModel. provide exposes one adapter through a Dagger provider that
 * returns that instance on every get.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class YahooViewModelAssistedFactory implements YahooViewModel.Factory {
  private final YahooViewModelFactory factory;

  /**
   * Package-private, so code outside this package uses provide to obtain it.
   */
  YahooViewModelAssistedFactory(YahooViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public YahooViewModel create(SavedStateHandle handle) {
    return factory.createViewModel(handle);
  }

  public static Provider<YahooViewModel.Factory> provide(YahooViewModelFactory factory) {
    return InstanceFactory.create(new YahooViewModelAssistedFactory(factory));
  }
}
