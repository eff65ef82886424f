/*
 * Bridges WrongVkidAccountViewModel.Factory to WrongVkidAccountViewModelFactory. Each create call
 * passes the SavedStateHandle to createViewModel, and provide exposes one adapter through a Dagger
 * provider.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.wrongvkidaccount;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class WrongVkidAccountViewModelAssistedFactory implements WrongVkidAccountViewModel.Factory {
  private final WrongVkidAccountViewModelFactory factory;

  /**
   * Package-private, so code elsewhere obtains the adapter via provide.
   */
  WrongVkidAccountViewModelAssistedFactory(WrongVkidAccountViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public WrongVkidAccountViewModel create(SavedStateHandle handle) {
    return factory.createViewModel(handle);
  }

  public static Provider<WrongVkidAccountViewModel.Factory> provide(
      WrongVkidAccountViewModelFactory factory) {
    // The provider returned here yields this same adapter instance on every get.
    return InstanceFactory.create(new WrongVkidAccountViewModelAssistedFactory(factory));
  }
}
