/*
 * Adapts EsiaViewModelFactory to EsiaViewModel.ViewModelFactory2, so callers supply only the
 * SavedStateHandle and each create call forwards to the factory's get for a new view model.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.ralnolin.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EsiaViewModelAssistedFactory implements EsiaViewModel.ViewModelFactory2 {
  private final EsiaViewModelFactory factory;

  EsiaViewModelAssistedFactory(EsiaViewModelFactory esiaViewModelFactory) {
    this.factory = esiaViewModelFactory;
  }

  /**
   * The provider wraps a single adapter instance and returns that same instance on every get.
   */
  public static Provider<EsiaViewModel.ViewModelFactory2> createProvider(
      EsiaViewModelFactory esiaViewModelFactory) {
    return InstanceFactory.create(new EsiaViewModelAssistedFactory(esiaViewModelFactory));
  }

  @Override
  public EsiaViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
