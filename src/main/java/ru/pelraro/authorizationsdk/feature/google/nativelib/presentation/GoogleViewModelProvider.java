/*
 * Exposes a GoogleViewModelFactory through the ViewModelCreator interface; its create forwards the
 * SavedStateHandle to the factory's get.
 */
package ru.pelraro.authorizationsdk.feature.google.nativelib.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class GoogleViewModelProvider implements ViewModelCreator {
  private final GoogleViewModelFactory factory;

  GoogleViewModelProvider(GoogleViewModelFactory factory) {
    this.factory = factory;
  }

  /**
   * The returned provider always yields this single adapter, which is built once here.
   */
  public static Provider<ViewModelCreator> provide(GoogleViewModelFactory factory) {
    return InstanceFactory.create(new GoogleViewModelProvider(factory));
  }

  @Override
  public GoogleViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
