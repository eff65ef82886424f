package ru.pelraro.authorizationsdk.feature.unblockuser.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Unlike the other adapters, this interface's method is named create rather than create2.
 */
public final class UnblockUserViewModelAssistedFactory implements UnblockUserViewModel.ViewModelFactory2 {
  private final UnblockUserViewModelFactory factory;

  UnblockUserViewModelAssistedFactory(UnblockUserViewModelFactory unblockUserViewModelFactory) {
    this.factory = unblockUserViewModelFactory;
  }

  /**
   * The provider always yields this single adapter instance.
   */
  public static Provider<UnblockUserViewModel.ViewModelFactory2> createProvider(
      UnblockUserViewModelFactory unblockUserViewModelFactory) {
    return InstanceFactory.create(new UnblockUserViewModelAssistedFactory(unblockUserViewModelFactory));
  }

  @Override
  public UnblockUserViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
