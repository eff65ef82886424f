/*
 * Lets callers obtain an SSOViewModel by passing only a SavedStateHandle; the adapter keeps one
 * SSOViewModelFactory and forwards each create call to its get.
 */
package ru.pelraro.authorizationsdk.feature.sso.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Implements SSOViewModel.Factory2 by delegating to the generic factory.
 */
public final class SSOViewModelAssistedFactory implements SSOViewModel.Factory2 {
  private final SSOViewModelFactory factory;

  SSOViewModelAssistedFactory(SSOViewModelFactory sSOViewModelFactory) {
    this.factory = sSOViewModelFactory;
  }

  /**
   * The returned provider yields the same adapter on every get, while each create on that adapter
   * builds a fresh view model.
   */
  public static Provider<SSOViewModel.Factory2> createProvider(SSOViewModelFactory sSOViewModelFactory) {
    return InstanceFactory.create(new SSOViewModelAssistedFactory(sSOViewModelFactory));
  }

  @Override
  public SSOViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
