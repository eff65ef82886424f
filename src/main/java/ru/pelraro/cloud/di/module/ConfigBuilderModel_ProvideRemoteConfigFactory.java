package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigBuilderModel_ProvideRemoteConfigFactory implements Factory<ru.pelraro.cloud.remoteconfig.RemoteConfig> {
  private final ru.pelraro.cloud.di.module.ConfigBuilderModel module;

  private ConfigBuilderModel_ProvideRemoteConfigFactory(ru.pelraro.cloud.di.module.ConfigBuilderModel module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.remoteconfig.RemoteConfig get() {
    return provideRemoteConfig(module);
  }

  public static ru.pelraro.cloud.remoteconfig.RemoteConfig provideRemoteConfig(ru.pelraro.cloud.di.module.ConfigBuilderModel instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteConfig());
  }
}
