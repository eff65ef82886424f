/*
 * Exposes SecondStepViewModelFactory through the SecondStepViewModel.Factory interface: create
 * passes the SavedStateHandle to factory.get, which adds the other dependencies.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class SecondStepAssistedFactory implements SecondStepViewModel.Factory {
  private final SecondStepViewModelFactory factory;

  SecondStepAssistedFactory(SecondStepViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public SecondStepViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<SecondStepViewModel.Factory> createFactoryProvider(SecondStepViewModelFactory factory) {
    // InstanceFactory returns this single adapter for every get, so the wrapped factory is shared
    // by all callers.
    return InstanceFactory.create(new SecondStepAssistedFactory(factory));
  }
}
