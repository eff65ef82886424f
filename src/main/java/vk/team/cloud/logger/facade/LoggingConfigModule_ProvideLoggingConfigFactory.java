/*
 * Supplies LoggingConfig for Dagger by calling provideLoggingConfig on the held
 * LoggingConfigModule.
 */
package vk.team.cloud.logger.facade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vk.team.cloud.logger.facade.delegateprovider.loggingconfig.LoggingConfig;

public final class LoggingConfigModule_ProvideLoggingConfigFactory implements Factory<LoggingConfig> {
  private final LoggingConfigModule module;

  public LoggingConfigModule_ProvideLoggingConfigFactory(LoggingConfigModule module) {
    this.module = module;
  }

  @Override
  public LoggingConfig get() {
    return provideLoggingConfig(module);
  }

  public static LoggingConfig provideLoggingConfig(LoggingConfigModule instance) {
    // Each call asks the module again, and a null result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingConfig());
  }
}
