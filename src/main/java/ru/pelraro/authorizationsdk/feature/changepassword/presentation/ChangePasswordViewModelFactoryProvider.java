/*
 * Exposes ChangePasswordViewModelFactory through ChangePasswordViewModel.Factory2, the interface
 * that takes only a SavedStateHandle.
 */
package ru.pelraro.authorizationsdk.feature.changepassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ChangePasswordViewModelFactoryProvider implements ChangePasswordViewModel.Factory2 {
  private final ChangePasswordViewModelFactory factory;

  /**
   * Package-private, so outside code obtains the adapter through provide.
   */
  ChangePasswordViewModelFactoryProvider(ChangePasswordViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public ChangePasswordViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }

  /**
   * InstanceFactory hands back this one adapter on every get, so consumers share it and its
   * factory.
   */
  public static Provider<ChangePasswordViewModel.Factory2> provide(ChangePasswordViewModelFactory factory) {
    return InstanceFactory.create(new ChangePasswordViewModelFactoryProvider(factory));
  }
}
