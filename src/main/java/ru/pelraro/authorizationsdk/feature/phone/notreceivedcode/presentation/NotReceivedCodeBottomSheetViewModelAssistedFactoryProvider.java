/*
 * Bridges NotReceivedCodeBottomSheetViewModelFactory to the
 * NotReceivedCodeBottomSheetViewModel.Factory interface. create() passes the SavedStateHandle
 * straight to the factory's get(), and the static provide() wraps a single adapter in a Provider
 * that returns that same adapter each time.
 */
package ru.pelraro.authorizationsdk.feature.phone.notreceivedcode.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class NotReceivedCodeBottomSheetViewModelAssistedFactoryProvider implements NotReceivedCodeBottomSheetViewModel.Factory {
  private final NotReceivedCodeBottomSheetViewModelFactory factory;

  NotReceivedCodeBottomSheetViewModelAssistedFactoryProvider(
      NotReceivedCodeBottomSheetViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public NotReceivedCodeBottomSheetViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<NotReceivedCodeBottomSheetViewModel.Factory> provide(
      NotReceivedCodeBottomSheetViewModelFactory factory) {
    return InstanceFactory.create(new NotReceivedCodeBottomSheetViewModelAssistedFactoryProvider(factory));
  }
}
