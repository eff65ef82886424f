/*
 * Builds the YandexAuthUrlRemoteSource from a CommonExternalAccMailApi and an
 * AuthUrlResponseMapper through YandexAuthModule.createYandexAuthUrlRemoteSource. Its output is
 * the type that YandexAuthRepositoryFactory takes as input. Each get() resolves both providers in
 * order and returns the module's result, which must be non-null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAuthUrlRemoteSource;

import network.mapping.AuthUrlResponseMapper;

public final class YandexAuthUrlSourceFactory implements Factory<YandexAuthUrlRemoteSource> {
  private final YandexAuthModule module;

  /**
   * Provides the CommonExternalAccMailApi, which the module receives as its first argument.
   */
  private final Provider<CommonExternalAccMailApi> externalAccountSource;

  /**
   * Yields an AuthUrlResponseMapper, which is passed to the module second.
   */
  private final Provider<AuthUrlResponseMapper> tokenStore;

  private YandexAuthUrlSourceFactory(YandexAuthModule module,
      Provider<CommonExternalAccMailApi> externalAccountSource,
      Provider<AuthUrlResponseMapper> tokenStore) {
    this.module = module;
    this.externalAccountSource = externalAccountSource;
    this.tokenStore = tokenStore;
  }

  @Override
  public YandexAuthUrlRemoteSource get() {
    // Neither dependency is kept between calls, so every call asks both providers again.
    return provideYandexAuthUrlRemoteSource(module, externalAccountSource.get(), tokenStore.get());
  }

  public static YandexAuthUrlSourceFactory create(YandexAuthModule module,
      Provider<CommonExternalAccMailApi> externalAccountSource,
      Provider<AuthUrlResponseMapper> tokenStore) {
    return new YandexAuthUrlSourceFactory(module, externalAccountSource, tokenStore);
  }

  public static YandexAuthUrlRemoteSource provideYandexAuthUrlRemoteSource(
      YandexAuthModule module, CommonExternalAccMailApi externalAccountSource,
      AuthUrlResponseMapper tokenStore) {
    // A null from the module throws a NullPointerException here, not later wherever the source is
    // injected.
    return Preconditions.checkNotNullFromProvides(module.createYandexAuthUrlRemoteSource(externalAccountSource, tokenStore));
  }
}
