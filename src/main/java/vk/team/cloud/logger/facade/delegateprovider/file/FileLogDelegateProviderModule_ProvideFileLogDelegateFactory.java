/*
 * Supplies a LogDelegate for Dagger. Its get() resolves an Android Context and a LoggingConfig
 * from their providers. The static method then hands both to the module's createLogDelegate and
 * returns the result.
 */
package vk.team.cloud.logger.facade.delegateprovider.file;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import vk.team.cloud.logger.LogDelegate;
import vk.team.cloud.logger.facade.delegateprovider.loggingconfig.LoggingConfig;

public final class FileLogDelegateProviderModule_ProvideFileLogDelegateFactory implements Factory<LogDelegate> {
  private final FileLogDelegateProviderModule module;

  private final Provider<Context> contextProvider;

  private final Provider<LoggingConfig> configProvider;

  public FileLogDelegateProviderModule_ProvideFileLogDelegateFactory(
      FileLogDelegateProviderModule module, Provider<Context> contextProvider,
      Provider<LoggingConfig> configProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public LogDelegate get() {
    // Java evaluates arguments left to right, so the context is resolved before the config. If the
    // context provider fails, the config provider is never asked.
    return provideFileLogDelegate(module, contextProvider.get(), configProvider.get());
  }

  public static LogDelegate provideFileLogDelegate(FileLogDelegateProviderModule instance,
      Context context, LoggingConfig config) {
    // checkNotNullFromProvides throws if createLogDelegate returns null, so this method never
    // returns a null delegate.
    return Preconditions.checkNotNullFromProvides(instance.createLogDelegate(context, config));
  }
}
