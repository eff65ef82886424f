/*
 * Supplies UnblockUserViewModel.Factory to callers. They pass a SavedStateHandle and get a view
 * model whose other five dependencies come from the wrapped UnblockUserViewModelFactory.
 */
package ru.pelraro.authorizationsdk.feature.unblockuser.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the factory to the view model's Factory, leaving only the SavedStateHandle to the caller.
 */
public final class UnblockUserViewModelAssistedFactory implements UnblockUserViewModel.Factory {
  private final UnblockUserViewModelFactory factory;

  UnblockUserViewModelAssistedFactory(UnblockUserViewModelFactory unblockUserViewModelFactory) {
    this.factory = unblockUserViewModelFactory;
  }

  /**
   * InstanceFactory makes the provider return this one adapter every time, so all callers share
   * it; the adapter stores no state besides the factory.
   */
  public static Provider<UnblockUserViewModel.Factory> createProvider(
      UnblockUserViewModelFactory unblockUserViewModelFactory) {
    return InstanceFactory.create(new UnblockUserViewModelAssistedFactory(unblockUserViewModelFactory));
  }

  @Override
  public UnblockUserViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
