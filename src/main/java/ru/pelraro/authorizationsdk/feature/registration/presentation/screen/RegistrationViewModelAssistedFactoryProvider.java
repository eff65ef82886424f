/*
 * Implements RegistrationViewModel.Factory by delegating create(handle) to
 * RegistrationViewModelFactory.get(handle). provide() exposes one such adapter through a Provider
 * that returns that same instance on every request.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RegistrationViewModelAssistedFactoryProvider implements RegistrationViewModel.Factory {
  private final RegistrationViewModelFactory factory;

  RegistrationViewModelAssistedFactoryProvider(RegistrationViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RegistrationViewModel create(SavedStateHandle handle) {
    // All dependency resolution happens inside the wrapped factory.
    return factory.get(handle);
  }

  public static Provider<RegistrationViewModel.Factory> provide(RegistrationViewModelFactory factory) {
    return InstanceFactory.create(new RegistrationViewModelAssistedFactoryProvider(factory));
  }
}
