/*
 * Adapts VkIdFragmentSupportViewModelFactory to the
 * VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory interface. Its create method
 * forwards the SavedStateHandle to createViewModel, which supplies the remaining dependencies.
 * provide wraps a single adapter in a Dagger provider.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class VkIdFragmentSupportViewModelAssistedFactory implements VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory {
  private final VkIdFragmentSupportViewModelFactory factory;

  /**
   * Package-private, so other packages reach this adapter only through provide.
   */
  VkIdFragmentSupportViewModelAssistedFactory(VkIdFragmentSupportViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public VkIdFragmentSupportViewModel create(SavedStateHandle handle) {
    return factory.createViewModel(handle);
  }

  public static Provider<VkIdFragmentSupportViewModel.VkIdFragmentSupportViewModelFactory> provide(
      VkIdFragmentSupportViewModelFactory factory) {
    // InstanceFactory hands back this one adapter on every get instead of building a new one each
    // time.
    return InstanceFactory.create(new VkIdFragmentSupportViewModelAssistedFactory(factory));
  }
}
