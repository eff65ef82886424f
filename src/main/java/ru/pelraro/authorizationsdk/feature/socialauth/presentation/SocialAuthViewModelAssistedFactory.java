package ru.pelraro.authorizationsdk.feature.socialauth.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Bridges SocialAuthViewModel.ViewModelFactory2 to the generic factory so callers only supply the
 * SavedStateHandle.
 */
public final class SocialAuthViewModelAssistedFactory implements SocialAuthViewModel.ViewModelFactory2 {
  private final SocialAuthViewModelFactory factory;

  SocialAuthViewModelAssistedFactory(SocialAuthViewModelFactory socialAuthViewModelFactory) {
    this.factory = socialAuthViewModelFactory;
  }

  /**
   * The returned provider always hands out this one adapter, which itself creates a new view model
   * per create call.
   */
  public static Provider<SocialAuthViewModel.ViewModelFactory2> createProvider(
      SocialAuthViewModelFactory socialAuthViewModelFactory) {
    return InstanceFactory.create(new SocialAuthViewModelAssistedFactory(socialAuthViewModelFactory));
  }

  @Override
  public SocialAuthViewModel create(SavedStateHandle savedStateHandle) {
    return factory.get(savedStateHandle);
  }
}
