/*
 * Supplies an ErrorMapper by passing a YahooConfig to GoogleModule.provideGoogleMapper. get
 * resolves the config on each call, and a null module result is rejected.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.auth.mapping2.ErrorMapper;
import yahoo.YahooConfig;

public final class GoogleRemoteConfigFactory implements Factory<ErrorMapper> {
  private final GoogleModule module;

  private final Provider<YahooConfig> configProvider;

  private GoogleRemoteConfigFactory(GoogleModule module, Provider<YahooConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public ErrorMapper get() {
    // This ErrorMapper is the type that GoogleRepositoryFactory takes as its second dependency.
    return provideGoogleAuthConfig(module, configProvider.get());
  }

  public static GoogleRemoteConfigFactory create(GoogleModule module,
      Provider<YahooConfig> configProvider) {
    return new GoogleRemoteConfigFactory(module, configProvider);
  }

  public static ErrorMapper provideGoogleAuthConfig(GoogleModule instance,
      YahooConfig config) {
    // A null from provideGoogleMapper becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleMapper(config));
  }
}
