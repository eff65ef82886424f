/*
 * Adapts ParentSelectionViewModelFactory to ParentSelectionViewModel.ParentSelectionArgs, whose
 * create(SavedStateHandle) returns a built view model. provide() wraps one adapter in a Provider
 * that yields the same instance each time, and create() just forwards the handle to the factory's
 * get().
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ParentSelectionViewModelAssistedFactoryProvider implements ParentSelectionViewModel.ParentSelectionArgs {
  private final ParentSelectionViewModelFactory factory;

  ParentSelectionViewModelAssistedFactoryProvider(ParentSelectionViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public ParentSelectionViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<ParentSelectionViewModel.ParentSelectionArgs> provide(
      ParentSelectionViewModelFactory factory) {
    return InstanceFactory.create(new ParentSelectionViewModelAssistedFactoryProvider(factory));
  }
}
