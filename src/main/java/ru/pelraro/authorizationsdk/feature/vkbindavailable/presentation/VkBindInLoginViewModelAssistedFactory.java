/*
 * Turns a caller's SavedStateHandle into a VkBindInLoginViewModel by handing it to
 * VkBindInLoginViewModelFactory.createViewModel. The static provide method exposes one such
 * adapter as a Dagger provider under the VkBindInLoginViewModel.Factory interface.
 */
package ru.pelraro.authorizationsdk.feature.vkbindavailable.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class VkBindInLoginViewModelAssistedFactory implements VkBindInLoginViewModel.Factory {
  private final VkBindInLoginViewModelFactory factory;

  /**
   * Package-private, so code outside this package obtains an adapter only through provide.
   */
  VkBindInLoginViewModelAssistedFactory(VkBindInLoginViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public VkBindInLoginViewModel create(SavedStateHandle handle) {
    return factory.createViewModel(handle);
  }

  public static Provider<VkBindInLoginViewModel.Factory> provide(VkBindInLoginViewModelFactory factory) {
    // InstanceFactory returns this same adapter from every get, so all callers share one wrapper
    // around the given factory.
    return InstanceFactory.create(new VkBindInLoginViewModelAssistedFactory(factory));
  }
}
