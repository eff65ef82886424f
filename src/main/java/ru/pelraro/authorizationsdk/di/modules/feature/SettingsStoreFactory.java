/*
 * Supplies a SettingsStore from StartEsiaAuthModule.createStartEsiaAuthResponseMapper, which needs
 * no other dependencies; get() delegates to the static provider, which rejects null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.omicron.SettingsStore;

public final class SettingsStoreFactory implements Factory<SettingsStore> {
  private final StartEsiaAuthModule module;

  private SettingsStoreFactory(StartEsiaAuthModule module) {
    this.module = module;
  }

  @Override
  public SettingsStore get() {
    // Invokes the module afresh on every call and keeps no instance.
    return provideSettingsStore(module);
  }

  public static SettingsStoreFactory create(StartEsiaAuthModule module) {
    return new SettingsStoreFactory(module);
  }

  public static SettingsStore provideSettingsStore(StartEsiaAuthModule module) {
    return Preconditions.checkNotNullFromProvides(module.createStartEsiaAuthResponseMapper());
  }
}
