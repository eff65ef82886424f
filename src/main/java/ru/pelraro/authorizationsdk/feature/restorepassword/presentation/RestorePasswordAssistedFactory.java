/*
 * Adapts RestorePasswordViewModelFactory to the RestorePasswordViewModel.Factory interface, so
 * callers pass only a SavedStateHandle and factory.get supplies the other dependencies.
 */
package ru.pelraro.authorizationsdk.feature.restorepassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RestorePasswordAssistedFactory implements RestorePasswordViewModel.Factory {
  private final RestorePasswordViewModelFactory factory;

  RestorePasswordAssistedFactory(RestorePasswordViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RestorePasswordViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<RestorePasswordViewModel.Factory> createFactoryProvider(RestorePasswordViewModelFactory factory) {
    // InstanceFactory hands back this same adapter on every get call, so all users share one
    // adapter and one wrapped factory.
    return InstanceFactory.create(new RestorePasswordAssistedFactory(factory));
  }
}
