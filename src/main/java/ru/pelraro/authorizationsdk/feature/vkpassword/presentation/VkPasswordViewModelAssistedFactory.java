/*
 * Adapts VkPasswordViewModelFactory to VkPasswordViewModel.Factory by forwarding each
 * SavedStateHandle to createViewModel. provide publishes a single adapter as a Dagger provider.
 */
package ru.pelraro.authorizationsdk.feature.vkpassword.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class VkPasswordViewModelAssistedFactory implements VkPasswordViewModel.Factory {
  private final VkPasswordViewModelFactory factory;

  VkPasswordViewModelAssistedFactory(VkPasswordViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public VkPasswordViewModel create(SavedStateHandle handle) {
    return factory.createViewModel(handle);
  }

  public static Provider<VkPasswordViewModel.Factory> provide(VkPasswordViewModelFactory factory) {
    // InstanceFactory wraps the adapter so that every get returns this one instance, while each
    // create call still builds a new view model.
    return InstanceFactory.create(new VkPasswordViewModelAssistedFactory(factory));
  }
}
