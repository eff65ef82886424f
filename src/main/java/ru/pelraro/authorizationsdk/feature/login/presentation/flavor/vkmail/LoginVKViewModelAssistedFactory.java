/*
 * Implements LoginVKViewModel.Factory over a single LoginVKViewModelFactory, so callers supply
 * only the SavedStateHandle while the other thirty-two dependencies come from providers.
 * createFactoryProvider wraps one adapter in a Dagger provider.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Assisted factory that passes the {@link SavedStateHandle} on to {@link LoginVKViewModelFactory}.
 */
public final class LoginVKViewModelAssistedFactory implements LoginVKViewModel.Factory {
  private final LoginVKViewModelFactory creator;

  LoginVKViewModelAssistedFactory(LoginVKViewModelFactory creator) {
    this.creator = creator;
  }

  @Override
  public LoginVKViewModel create(SavedStateHandle savedStateHandle) {
    return creator.createViewModel(savedStateHandle);
  }

  public static Provider<LoginVKViewModel.Factory> createFactoryProvider(LoginVKViewModelFactory creator) {
    // InstanceFactory returns this one adapter on every get(), so all holders share the same
    // creator.
    return InstanceFactory.create(new LoginVKViewModelAssistedFactory(creator));
  }
}
