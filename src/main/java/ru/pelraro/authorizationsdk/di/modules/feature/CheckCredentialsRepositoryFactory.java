/*
 * Provides a CheckCredentialsRepositoryImpl by passing an InternalLogger to
 * ImapLoginFeatureModule.createCheckCredentialsRepository. The logger is the factory's only
 * varying input. create fixes the module and the logger provider, get reads one logger and calls
 * the static proxy, and the proxy rejects a null module result with NullPointerException. Nothing
 * is cached, so each get call reaches the module again.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.lorrelia.data.checkcredentials.CheckCredentialsRepositoryImpl;
import ru.pelraro.util.log.InternalLogger;

public final class CheckCredentialsRepositoryFactory implements Factory<CheckCredentialsRepositoryImpl> {
  private final ImapLoginFeatureModule module;

  private final Provider<InternalLogger> loggerProvider;

  private CheckCredentialsRepositoryFactory(ImapLoginFeatureModule module,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public CheckCredentialsRepositoryImpl get() {
    // The logger is fetched on every call, so if the provider returns different loggers, each
    // result is built with the logger current at that call.
    return proxyProvideCheckCredentialsRepository(module, loggerProvider.get());
  }

  public static CheckCredentialsRepositoryFactory create(ImapLoginFeatureModule module,
      Provider<InternalLogger> loggerProvider) {
    return new CheckCredentialsRepositoryFactory(module, loggerProvider);
  }

  /**
   * Proxies {@link ImapLoginFeatureModule#createCheckCredentialsRepository(InternalLogger)}.
   */
  public static CheckCredentialsRepositoryImpl proxyProvideCheckCredentialsRepository(
      ImapLoginFeatureModule instance, InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(instance.createCheckCredentialsRepository(logger));
  }
}
