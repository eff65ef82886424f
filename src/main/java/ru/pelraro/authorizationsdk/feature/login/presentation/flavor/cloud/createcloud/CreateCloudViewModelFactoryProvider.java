/*
 * Adapts CreateCloudViewModelFactory to the CreateCloudViewModel.Factory interface so callers
 * holding only a SavedStateHandle can obtain a ViewModel; create wraps the adapter in an
 * InstanceFactory, so every get on that provider yields this same adapter.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.createcloud;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CreateCloudViewModelFactoryProvider implements CreateCloudViewModel.Factory {
   private final CreateCloudViewModelFactory factory;

   CreateCloudViewModelFactoryProvider(CreateCloudViewModelFactory factory) {
      this.factory = factory;
   }

   public static Provider<CreateCloudViewModel.Factory> create(CreateCloudViewModelFactory factory) {
      return InstanceFactory.create(new CreateCloudViewModelFactoryProvider(factory));
   }

   @Override
   public CreateCloudViewModel create(SavedStateHandle savedStateHandle) {
      return this.factory.get(savedStateHandle);
   }
}
