package team.vk.cloud.telegram.migration.core.impl.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ConfigProvider_CreateConfigFactory implements Factory<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> {
  private final dagger.internal.Provider<team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl> configFactoryProvider;

  private ConfigModule_ConfigProvider_CreateConfigFactory(dagger.internal.Provider<team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl> configFactoryProvider) {
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig get() {
    return createConfig(configFactoryProvider.get());
  }

  public static team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig createConfig(team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl configFactory) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.telegram.migration.core.impl.config.di.ConfigModule.ConfigProvider.createConfig(configFactory));
  }
}
