/*
 * Lets code that knows only the RegistrationMainViewModelFactory interface build view models.
 * provide() wraps one adapter in a Provider, and each create(handle) forwards to the generated
 * factory's get(handle), which resolves the remaining dependencies.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the generated RegistrationMainViewModelFactory to the view model's nested RegistrationMainViewModelFactory interface.
 */
public final class RegistrationMainViewModelAssistedFactoryProvider implements RegistrationMainViewModel.RegistrationMainViewModelFactory {
  private final RegistrationMainViewModelFactory factory;

  RegistrationMainViewModelAssistedFactoryProvider(RegistrationMainViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RegistrationMainViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<RegistrationMainViewModel.RegistrationMainViewModelFactory> provide(
      RegistrationMainViewModelFactory factory) {
    // InstanceFactory returns this one adapter on every get(), so repeated injections share it.
    return InstanceFactory.create(new RegistrationMainViewModelAssistedFactoryProvider(factory));
  }
}
