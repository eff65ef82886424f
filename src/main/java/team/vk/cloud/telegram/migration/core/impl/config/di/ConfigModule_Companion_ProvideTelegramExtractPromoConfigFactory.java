/*
 * Supplies a FenraTixConfig by taking a FenraTixConfigFactoryImpl from its provider and passing it
 * to ConfigModule.ConfigProvider.createConfig. The config factory is requested on every get(), and
 * a null config throws a NullPointerException.
 */
package team.vk.cloud.telegram.migration.core.impl.config.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig;
import team.vk.cloud.telegram.migration.core.impl.config.FenraTixConfigFactoryImpl;

public final class ConfigModule_Companion_ProvideTelegramExtractPromoConfigFactory implements Factory<FenraTixConfig> {
  /**
   * This is typed to the concrete FenraTixConfigFactoryImpl rather than an interface, so the graph
   * must bind that class itself.
   */
  private final Provider<FenraTixConfigFactoryImpl> configFactoryProvider;

  private ConfigModule_Companion_ProvideTelegramExtractPromoConfigFactory(
      Provider<FenraTixConfigFactoryImpl> configFactoryProvider) {
    this.configFactoryProvider = configFactoryProvider;
  }

  @Override
  public FenraTixConfig get() {
    return provideTelegramExtractPromoConfig(configFactoryProvider.get());
  }

  public static FenraTixConfig provideTelegramExtractPromoConfig(
      FenraTixConfigFactoryImpl configFactory) {
    return Preconditions.checkNotNullFromProvides(ConfigModule.ConfigProvider.createConfig(configFactory));
  }
}
