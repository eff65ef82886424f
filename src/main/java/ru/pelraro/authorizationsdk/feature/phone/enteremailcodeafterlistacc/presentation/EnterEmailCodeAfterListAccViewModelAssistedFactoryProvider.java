/*
 * Adapts EnterEmailCodeAfterListAccViewModelFactory to the view model's nested Factory interface,
 * so a caller holding only a SavedStateHandle can get a fully wired view model; each create() call
 * forwards to the factory's get().
 */
package ru.pelraro.authorizationsdk.feature.phone.enteremailcodeafterlistacc.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class EnterEmailCodeAfterListAccViewModelAssistedFactoryProvider implements EnterEmailCodeAfterListAccViewModel.Factory {
  private final EnterEmailCodeAfterListAccViewModelFactory factory;

  EnterEmailCodeAfterListAccViewModelAssistedFactoryProvider(
      EnterEmailCodeAfterListAccViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public EnterEmailCodeAfterListAccViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<EnterEmailCodeAfterListAccViewModel.Factory> provide(
      EnterEmailCodeAfterListAccViewModelFactory factory) {
    // InstanceFactory returns this same adapter on every get(), so all injection sites share one
    // adapter.
    return InstanceFactory.create(new EnterEmailCodeAfterListAccViewModelAssistedFactoryProvider(factory));
  }
}
