/*
 * Implements LoginViewModel.Factory over a single LoginViewModelFactory, so callers supply only
 * the SavedStateHandle. createFactoryProvider wraps one such adapter in a Dagger provider.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

/**
 * Assisted factory that passes the {@link SavedStateHandle} on to {@link LoginViewModelFactory}.
 */
public final class LoginViewModelAssistedFactory implements LoginViewModel.Factory {
  private final LoginViewModelFactory creator;

  LoginViewModelAssistedFactory(LoginViewModelFactory creator) {
    this.creator = creator;
  }

  @Override
  public LoginViewModel create(SavedStateHandle savedStateHandle) {
    return creator.createViewModel(savedStateHandle);
  }

  public static Provider<LoginViewModel.Factory> createFactoryProvider(LoginViewModelFactory creator) {
    // InstanceFactory returns this same adapter on every get(), so every holder of the provider
    // shares one creator.
    return InstanceFactory.create(new LoginViewModelAssistedFactory(creator));
  }
}
