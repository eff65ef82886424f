package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Adapts the generated factory to CloudLoginVKViewModel.Factory2, so callers depend only on that
 * interface.
 */
public final class CloudLoginVKViewModelFactoryProvider implements CloudLoginVKViewModel.Factory2 {
   private final CloudLoginVKViewModelFactory factory;

   CloudLoginVKViewModelFactoryProvider(CloudLoginVKViewModelFactory factory) {
      this.factory = factory;
   }

   /**
    * InstanceFactory makes every get() on the returned Provider yield this same adapter, which in
    * turn builds a new ViewModel on each create call.
    */
   public static Provider<CloudLoginVKViewModel.Factory2> create(CloudLoginVKViewModelFactory factory) {
      return InstanceFactory.create(new CloudLoginVKViewModelFactoryProvider(factory));
   }

   @Override
   public CloudLoginVKViewModel create(SavedStateHandle savedStateHandle) {
      return this.factory.get(savedStateHandle);
   }
}
