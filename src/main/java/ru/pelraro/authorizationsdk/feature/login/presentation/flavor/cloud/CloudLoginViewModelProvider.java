/*
 * Wraps a CloudLoginViewModelFactory as the Factory2 interface nested in CloudLoginViewModel;
 * create forwards its SavedStateHandle to the factory's get.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class CloudLoginViewModelProvider implements CloudLoginViewModel.Factory2 {
  private final CloudLoginViewModelFactory factory;

  CloudLoginViewModelProvider(CloudLoginViewModelFactory factory) {
    this.factory = factory;
  }

  public static Provider<CloudLoginViewModel.Factory2> provide(CloudLoginViewModelFactory factory) {
    // The returned provider yields this one adapter every time, so all of its holders share it
    // and, through it, the same factory.
    return InstanceFactory.create(new CloudLoginViewModelProvider(factory));
  }

  @Override
  public CloudLoginViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
