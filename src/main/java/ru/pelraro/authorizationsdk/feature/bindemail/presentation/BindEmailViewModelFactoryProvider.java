/*
 * Wraps a BindEmailViewModelFactory behind the BindEmailViewModel.Factory interface and exposes
 * that wrapper as a provider.
 */
package ru.pelraro.authorizationsdk.feature.bindemail.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the factory to BindEmailViewModel.Factory so callers only need to supply the
 * SavedStateHandle.
 */
public final class BindEmailViewModelFactoryProvider implements BindEmailViewModel.Factory {
  private final BindEmailViewModelFactory factory;

  /**
   * Package-private, so code outside this package gets the adapter through provide.
   */
  BindEmailViewModelFactoryProvider(BindEmailViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public BindEmailViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }

  /**
   * InstanceFactory returns this single adapter from every get, so all consumers share it and,
   * through it, one factory.
   */
  public static Provider<BindEmailViewModel.Factory> provide(BindEmailViewModelFactory factory) {
    return InstanceFactory.create(new BindEmailViewModelFactoryProvider(factory));
  }
}
