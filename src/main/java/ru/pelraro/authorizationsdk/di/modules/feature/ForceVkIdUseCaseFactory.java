/*
 * Supplies a ForceVkIdRepository by passing a ForceVKIDApi, an SdkConfig, a String tag and an
 * InternalLogger to ForceVkIdModule.provideForceVkIdRepository. create captures the four
 * providers. Each get() resolves them in that order and calls the module, and a null return
 * becomes a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import config.SdkConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.forcevkid.data.ForceVKIDApi;
import ru.pelraro.authorizationsdk.feature.forcevkid.domain.ForceVkIdRepository;
import ru.pelraro.util.log.InternalLogger;

public final class ForceVkIdUseCaseFactory implements
    Factory<ForceVkIdRepository> {
  private final ForceVkIdModule module;

  private final Provider<ForceVKIDApi> dataSourceProvider;

  private final Provider<SdkConfig> configProvider;

  /**
   * Supplies the String passed to the module as its tag argument; the binding behind this provider
   * decides the value, not this factory.
   */
  private final Provider<String> tagProvider;

  private final Provider<InternalLogger> loggerProvider;

  private ForceVkIdUseCaseFactory(ForceVkIdModule module,
      Provider<ForceVKIDApi> dataSourceProvider,
      Provider<SdkConfig> configProvider, Provider<String> tagProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.configProvider = configProvider;
    this.tagProvider = tagProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ForceVkIdUseCaseFactory create(ForceVkIdModule module,
      Provider<ForceVKIDApi> dataSourceProvider,
      Provider<SdkConfig> configProvider, Provider<String> tagProvider,
      Provider<InternalLogger> loggerProvider) {
    return new ForceVkIdUseCaseFactory(module, dataSourceProvider, configProvider, tagProvider,
        loggerProvider);
  }

  /**
   * Returns the ForceVkIdRepository built by provideForceVkIdRepository, and a null result throws
   * NullPointerException instead of being returned.
   */
  public static ForceVkIdRepository provideForceVkIdUseCase(
      ForceVkIdModule module, ForceVKIDApi dataSource, SdkConfig config,
      String tag, InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(
        module.provideForceVkIdRepository(dataSource, config, tag, logger));
  }

  @Override
  public ForceVkIdRepository get() {
    // Java evaluates arguments left to right, so dataSourceProvider is resolved first and
    // loggerProvider last. A provider that throws stops the call before the module is reached.
    return provideForceVkIdUseCase(module, dataSourceProvider.get(), configProvider.get(),
        tagProvider.get(), loggerProvider.get());
  }
}
