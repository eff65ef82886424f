package ru.pelraro.authorizationsdk.feature.registration.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts RegistrationMainViewModelFactory to the view model's Factory interface.
 */
public final class RegistrationMainViewModelAssistedFactoryProvider implements RegistrationMainViewModel.Factory {
  private final RegistrationMainViewModelFactory factory;

  RegistrationMainViewModelAssistedFactoryProvider(RegistrationMainViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RegistrationMainViewModel create(SavedStateHandle handle) {
    // Creates a new view model on every call.
    return factory.get(handle);
  }

  public static Provider<RegistrationMainViewModel.Factory> provide(
      RegistrationMainViewModelFactory factory) {
    // The returned provider always yields this same adapter.
    return InstanceFactory.create(new RegistrationMainViewModelAssistedFactoryProvider(factory));
  }
}
