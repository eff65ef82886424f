/*
 * Supplies a NetResponseMapper from OutlookModule.provideOutlookAuthUrlMapper, which takes no
 * inputs, so the factory holds only the module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import auth.mapping.NetResponseMapper;

public final class OutlookRemoteConfigFactory implements Factory<NetResponseMapper> {
  private final OutlookModule module;

  private OutlookRemoteConfigFactory(OutlookModule module) {
    this.module = module;
  }

  @Override
  public NetResponseMapper get() {
    // Nothing is cached, so each get calls the module again; a null result throws a
    // NullPointerException.
    return provideOutlookRemoteConfig(module);
  }

  public static OutlookRemoteConfigFactory create(OutlookModule module) {
    return new OutlookRemoteConfigFactory(module);
  }

  public static NetResponseMapper provideOutlookRemoteConfig(OutlookModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookAuthUrlMapper());
  }
}
