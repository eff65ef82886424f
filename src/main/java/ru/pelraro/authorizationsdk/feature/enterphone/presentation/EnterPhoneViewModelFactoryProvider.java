/*
 * Bridges EnterPhoneViewModelFactory to EnterPhoneViewModel.Factory2 and publishes the bridge as a
 * provider.
 */
package ru.pelraro.authorizationsdk.feature.enterphone.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the factory to EnterPhoneViewModel.Factory2 through create.
 */
public final class EnterPhoneViewModelFactoryProvider implements EnterPhoneViewModel.Factory2 {
  private final EnterPhoneViewModelFactory factory;

  /**
   * Package-private, so other packages reach the adapter only through provide.
   */
  EnterPhoneViewModelFactoryProvider(EnterPhoneViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public EnterPhoneViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }

  /**
   * InstanceFactory returns this one adapter on every get, so all users share it and its
   * underlying factory.
   */
  public static Provider<EnterPhoneViewModel.Factory2> provide(EnterPhoneViewModelFactory factory) {
    return InstanceFactory.create(new EnterPhoneViewModelFactoryProvider(factory));
  }
}
