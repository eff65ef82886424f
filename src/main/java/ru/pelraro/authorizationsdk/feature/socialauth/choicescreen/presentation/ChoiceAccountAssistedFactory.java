/*
 * Adapts ChoiceAccountViewModelFactory to ChoiceAccountViewModel.Factory2, so a
 * ChoiceAccountViewModel can be requested with only a SavedStateHandle; create delegates to
 * factory.get for everything else.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.choicescreen.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class ChoiceAccountAssistedFactory implements ChoiceAccountViewModel.Factory2 {
  private final ChoiceAccountViewModelFactory factory;

  ChoiceAccountAssistedFactory(ChoiceAccountViewModelFactory factory) {
    this.factory = factory;
  }

  @Override
  public ChoiceAccountViewModel create(SavedStateHandle handle) {
    return factory.get(handle);
  }

  public static Provider<ChoiceAccountViewModel.Factory2> createFactoryProvider(ChoiceAccountViewModelFactory factory) {
    // Wraps one new adapter, so each get on the provider returns that same instance.
    return InstanceFactory.create(new ChoiceAccountAssistedFactory(factory));
  }
}
