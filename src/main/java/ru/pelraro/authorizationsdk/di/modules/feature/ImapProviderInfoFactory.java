/*
 * Supplies a ProviderInfoUseCase to Dagger by passing a ProviderParserAuthSdk, an
 * ImapSettingsRepository and an InternalLogger to ImapFeatureModule.createProviderInfoUseCase. The
 * first two inputs are the same types that ImapDataSourceFactory and LorreLiaStoreFactory produce.
 * get resolves all three providers on each call and delegates to the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.lorrelia.data.ProviderParserAuthSdk;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.ImapSettingsRepository;
import ru.pelraro.authorizationsdk.feature.lorrelia.domain.providerInfo.ProviderInfoUseCase;
import ru.pelraro.util.log.InternalLogger;

public final class ImapProviderInfoFactory implements Factory<ProviderInfoUseCase> {
  private final ImapFeatureModule module;

  private final Provider<ProviderParserAuthSdk> dataSourceProvider;

  private final Provider<ImapSettingsRepository> localStoreProvider;

  private final Provider<InternalLogger> loggerProvider;

  private ImapProviderInfoFactory(ImapFeatureModule module,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsRepository> localStoreProvider, Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.localStoreProvider = localStoreProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ProviderInfoUseCase get() {
    // Each call resolves the three providers afresh and calls createProviderInfoUseCase again,
    // because this factory keeps no instance.
    return proxyProvide(module, dataSourceProvider.get(), localStoreProvider.get(), loggerProvider.get());
  }

  public static ImapProviderInfoFactory create(ImapFeatureModule module,
      Provider<ProviderParserAuthSdk> dataSourceProvider,
      Provider<ImapSettingsRepository> localStoreProvider,
      Provider<InternalLogger> loggerProvider) {
    return new ImapProviderInfoFactory(module, dataSourceProvider, localStoreProvider, loggerProvider);
  }

  public static ProviderInfoUseCase proxyProvide(ImapFeatureModule instance,
      ProviderParserAuthSdk dataSource, ImapSettingsRepository localStore, InternalLogger logger) {
    // A null from createProviderInfoUseCase becomes a NullPointerException thrown by
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.createProviderInfoUseCase(dataSource, localStore, logger));
  }
}
