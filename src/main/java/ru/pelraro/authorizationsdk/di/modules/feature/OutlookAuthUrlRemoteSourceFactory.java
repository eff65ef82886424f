/*
 * Builds an OutlookAuthUrlRemoteSource via OutlookModule.provideOutlookAuthUrlRemoteSource. create
 * captures three providers, get resolves them on each request, and the static method forwards them
 * and rejects a null result. Its NetResponseMapper input is the type OutlookRemoteConfigFactory
 * produces. Its output feeds OutlookAccMailAuthRepositoryFactory.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAuthUrlRemoteSource;

import common.urls.UrlsResolver;
import auth.mapping.NetResponseMapper;

/**
 * Dagger factory for OutlookAuthUrlRemoteSource. It combines the URL resolver, the common external
 * account API and the NetResponseMapper that is named as a remote config.
 */
public final class OutlookAuthUrlRemoteSourceFactory implements Factory<OutlookAuthUrlRemoteSource> {
  private final OutlookModule module;

  /**
   * Named as an API config, but supplies the UrlsResolver.
   */
  private final Provider<UrlsResolver> apiConfigProvider;

  /**
   * The same CommonExternalAccMailApi type that GoogleAuthUrlSourceFactory and
   * OkAuthRemoteSourceFactory take.
   */
  private final Provider<CommonExternalAccMailApi> externalAccountConfigProvider;

  /**
   * Matches the output type of OutlookRemoteConfigFactory.
   */
  private final Provider<NetResponseMapper> remoteConfigProvider;

  private OutlookAuthUrlRemoteSourceFactory(OutlookModule module,
      Provider<UrlsResolver> apiConfigProvider,
      Provider<CommonExternalAccMailApi> externalAccountConfigProvider,
      Provider<NetResponseMapper> remoteConfigProvider) {
    this.module = module;
    this.apiConfigProvider = apiConfigProvider;
    this.externalAccountConfigProvider = externalAccountConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public OutlookAuthUrlRemoteSource get() {
    // Arguments are passed positionally in resolver, API, mapper order, matching the module method.
    return provideOutlookAuthUrlRemoteSource(module, apiConfigProvider.get(), externalAccountConfigProvider.get(), remoteConfigProvider.get());
  }

  public static OutlookAuthUrlRemoteSourceFactory create(OutlookModule module,
      Provider<UrlsResolver> apiConfigProvider,
      Provider<CommonExternalAccMailApi> externalAccountConfigProvider,
      Provider<NetResponseMapper> remoteConfigProvider) {
    return new OutlookAuthUrlRemoteSourceFactory(module, apiConfigProvider, externalAccountConfigProvider, remoteConfigProvider);
  }

  public static OutlookAuthUrlRemoteSource provideOutlookAuthUrlRemoteSource(
      OutlookModule instance, UrlsResolver apiConfig,
      CommonExternalAccMailApi externalAccountConfig, NetResponseMapper remoteConfig) {
    // All three parameter types differ, so a reordering mistake between this call and the module
    // fails to compile. A null result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookAuthUrlRemoteSource(apiConfig, externalAccountConfig, remoteConfig));
  }
}
