/*
 * Adapts a PasswordViewModelFactory to the PasswordViewModel.Factory2 interface, so a caller
 * holding only a SavedStateHandle gets a new view model whose other dependencies come from the
 * wrapped factory's providers.
 */
package ru.pelraro.authorizationsdk.feature.password.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class PasswordViewModelAssistedFactory implements PasswordViewModel.Factory2 {
  private final PasswordViewModelFactory factory;

  PasswordViewModelAssistedFactory(PasswordViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public PasswordViewModel create(SavedStateHandle savedStateHandle) {
    // Delegates unchanged, since the handle is the only per-call input.
    return factory.get(savedStateHandle);
  }

  // Wraps a single factory instance in a provider that always returns it.
  public static Provider<PasswordViewModel.Factory2> create(PasswordViewModelFactory factory) {
    return InstanceFactory.create(new PasswordViewModelAssistedFactory(factory));
  }
}
