package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvidesPreferencesProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private ConfigBuilderModel_ProvidesPreferencesProviderFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> get() {
    return providesPreferencesProvider(module);
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> providesPreferencesProvider(ru.pelraro.cloud.di.module.ConfigBuilderModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPreferencesProvider());
  }
}
