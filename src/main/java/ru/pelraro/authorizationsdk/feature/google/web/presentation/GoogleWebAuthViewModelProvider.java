/*
 * Lets holders of ViewModelCreator create GoogleWebAuthViewModel instances by delegating each
 * create call to a GoogleWebAuthViewModelFactory.
 */
package ru.pelraro.authorizationsdk.feature.google.web.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class GoogleWebAuthViewModelProvider implements ViewModelCreator {
  private final GoogleWebAuthViewModelFactory factory;

  GoogleWebAuthViewModelProvider(GoogleWebAuthViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<ViewModelCreator> provide(GoogleWebAuthViewModelFactory factory) {
    // Wrapped in InstanceFactory, so the same adapter object is returned on every get of the
    // resulting provider.
    return InstanceFactory.create(new GoogleWebAuthViewModelProvider(factory));
  }

  @Override
  public GoogleWebAuthViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
