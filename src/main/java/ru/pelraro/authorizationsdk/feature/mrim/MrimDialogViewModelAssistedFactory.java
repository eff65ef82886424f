/*
 * Adapts MrimDialogViewModelFactory to MrimDialogViewModel.Factory, so callers pass just a
 * SavedStateHandle and the wrapped factory supplies the remaining dependencies.
 */
package ru.pelraro.authorizationsdk.feature.mrim;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class MrimDialogViewModelAssistedFactory implements MrimDialogViewModel.Factory {
  private final MrimDialogViewModelFactory factory;

  /**
   * Package-private, so code outside this package gets an instance only through create6.
   */
  MrimDialogViewModelAssistedFactory(MrimDialogViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<MrimDialogViewModel.Factory> create6(
      MrimDialogViewModelFactory factory) {
    return InstanceFactory.create(new MrimDialogViewModelAssistedFactory(factory));
  }

  @Override
  public MrimDialogViewModel create(SavedStateHandle savedStateHandle) {
    return factory.provideViewModel(savedStateHandle);
  }
}
