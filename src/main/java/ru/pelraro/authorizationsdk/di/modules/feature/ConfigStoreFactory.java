/*
 * Supplies a ConfigStore by calling StartEsiaAuthModule.createExchangeEsiaAccountMapper, which
 * takes no graph dependencies; checkNotNullFromProvides turns a null return into an immediate
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import esiamappers.ConfigStore;

public final class ConfigStoreFactory implements Factory<ConfigStore> {
  private final StartEsiaAuthModule module;

  private ConfigStoreFactory(StartEsiaAuthModule module) {
    this.module = module;
  }

  @Override
  public ConfigStore get() {
    // Nothing is cached here, so every call invokes the module method again.
    return provideConfigStore(module);
  }

  public static ConfigStoreFactory create(StartEsiaAuthModule module) {
    return new ConfigStoreFactory(module);
  }

  public static ConfigStore provideConfigStore(StartEsiaAuthModule module) {
    return Preconditions.checkNotNullFromProvides(module.createExchangeEsiaAccountMapper());
  }
}
