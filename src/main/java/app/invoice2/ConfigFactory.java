/*
 * Supplies ViewStateMapperImpl objects to Dagger from a Config provider. Each get() reads the
 * provider and builds a new instance through newInstance, which callers may also use directly with
 * a Config.
 */
package app.invoice2;

import app.config.Config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<ViewStateMapperImpl> {
  private final Provider<Config> configProvider;

  public ConfigFactory(Provider<Config> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ViewStateMapperImpl get() {
    return newInstance(configProvider.get());
  }

  public static ConfigFactory create(Provider<Config> configProvider) {
    return new ConfigFactory(configProvider);
  }

  public static ViewStateMapperImpl newInstance(Config config) {
    return new ViewStateMapperImpl(config);
  }
}
