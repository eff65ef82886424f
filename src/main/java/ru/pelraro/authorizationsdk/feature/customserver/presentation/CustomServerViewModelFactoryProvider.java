/*
 * Lets CustomServerViewModelFactory serve as CustomServerViewModel.Factory2 and exposes it as a
 * provider.
 */
package ru.pelraro.authorizationsdk.feature.customserver.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CustomServerViewModelFactoryProvider implements CustomServerViewModel.Factory2 {
  private final CustomServerViewModelFactory factory;

  CustomServerViewModelFactoryProvider(CustomServerViewModelFactory factory) {
    this.factory = factory;
  }

  /**
   * Forwards the handle to the factory, which resolves its providers during this call.
   */
  @Override
  public CustomServerViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }

  /**
   * The returned provider always yields this same adapter.
   */
  public static Provider<CustomServerViewModel.Factory2> provide(CustomServerViewModelFactory factory) {
    return InstanceFactory.create(new CustomServerViewModelFactoryProvider(factory));
  }
}
