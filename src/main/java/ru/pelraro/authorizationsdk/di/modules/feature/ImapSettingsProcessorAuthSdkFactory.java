/*
 * Supplies an ImapSettingsProcessorAuthSdk to Dagger by handing a ProviderParserAuthSdk, an
 * ImapSettingsRepository, an InternalLogger and an ImapAnalytics to
 * ImapFeatureModule.createImapSettingsProcessor. It takes the same three inputs as
 * ImapProviderInfoFactory plus the analytics object. The factory is built through create, and get
 * resolves all four providers on each call before delegating to the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import analytics.ImapAnalytics;
import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsProcessorAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository;
import ru.pelraro.util.log.InternalLogger;

public final class ImapSettingsProcessorAuthSdkFactory implements Factory<ImapSettingsProcessorAuthSdk> {
  private final ImapFeatureModule module;

  private final Provider<ProviderParserAuthSdk> dataSourceProvider;

  private final Provider<ImapSettingsRepository> localStoreProvider;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Supplies the ImapAnalytics passed as the fourth argument of createImapSettingsProcessor.
   */
  private final Provider<ImapAnalytics> settingsSourceProvider;

  private ImapSettingsProcessorAuthSdkFactory(ImapFeatureModule module,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsRepository> localStoreProvider, Provider<InternalLogger> loggerProvider,
      Provider<ImapAnalytics> settingsSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.localStoreProvider = localStoreProvider;
    this.loggerProvider = loggerProvider;
    this.settingsSourceProvider = settingsSourceProvider;
  }

  @Override
  public ImapSettingsProcessorAuthSdk get() {
    // Arguments are evaluated left to right, so the providers are queried in the order parser,
    // repository, logger, analytics. Nothing is kept between calls.
    return proxyProvide(module, dataSourceProvider.get(), localStoreProvider.get(), loggerProvider.get(), settingsSourceProvider.get());
  }

  public static ImapSettingsProcessorAuthSdkFactory create(ImapFeatureModule module,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsRepository> localStoreProvider, Provider<InternalLogger> loggerProvider,
      Provider<ImapAnalytics> settingsSourceProvider) {
    return new ImapSettingsProcessorAuthSdkFactory(module, dataSourceProvider, localStoreProvider, loggerProvider, settingsSourceProvider);
  }

  public static ImapSettingsProcessorAuthSdk proxyProvide(ImapFeatureModule instance,
      ProviderParserAuthSdk dataSource, ImapSettingsRepository localStore, InternalLogger logger,
      ImapAnalytics settingsSource) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
    // processor handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.createImapSettingsProcessor(dataSource, localStore, logger, settingsSource));
  }
}
