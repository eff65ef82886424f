/*
 * Supplies the core Provider wrapper around Preferences, the type several factories here take as a
 * dependency; get() returns ConfigBuilderModel.providesPreferencesProvider's result without asking
 * it for Preferences, and a null result raises NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;

public final class PreferencesProviderFactory implements Factory<Provider<Preferences>> {
  private final ConfigBuilderModel model;

  private PreferencesProviderFactory(ConfigBuilderModel model) {
    this.model = model;
  }

  public static Provider<Preferences> create(ConfigBuilderModel model) {
    return Preconditions.checkNotNullFromProvides(model.providesPreferencesProvider());
  }

  @Override
  public Provider<Preferences> get() {
    return create(model);
  }
}
