/*
 * Adapts ExternalAccMigrationViewModelFactory to the ViewModelFactory2 interface nested in
 * ExternalAccMigrationViewModel, so a holder of that interface can create view models from just a
 * SavedStateHandle.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ExternalAccMigrationViewModelProvider implements ExternalAccMigrationViewModel.ViewModelFactory2 {
  private final ExternalAccMigrationViewModelFactory factory;

  ExternalAccMigrationViewModelProvider(ExternalAccMigrationViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<ExternalAccMigrationViewModel.ViewModelFactory2> provide(
      ExternalAccMigrationViewModelFactory factory) {
    // InstanceFactory wraps this one adapter, so every get on the returned provider hands back the
    // same object.
    return InstanceFactory.create(new ExternalAccMigrationViewModelProvider(factory));
  }

  @Override
  public ExternalAccMigrationViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
