/*
 * Lets callers build a RestoreVkViewModel from just a SavedStateHandle by forwarding create to
 * RestoreVkViewModelFactory.get, which supplies every other dependency.
 */
package ru.pelraro.authorizationsdk.feature.restorevkpassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class RestoreVkAssistedFactory implements RestoreVkViewModel.Factory {
  private final RestoreVkViewModelFactory factory;

  RestoreVkAssistedFactory(RestoreVkViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public RestoreVkViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<RestoreVkViewModel.Factory> createFactoryProvider(RestoreVkViewModelFactory factory) {
    // The returned provider yields this one adapter instance on each get.
    return InstanceFactory.create(new RestoreVkAssistedFactory(factory));
  }
}
