/*
 * Supplies a YandexRepository by passing a YandexRemoteSource and a TokenResultMapper to
 * YandexAuthModule.createYandexRepository. The graph gets the factory from create. Each get()
 * resolves both providers and calls the module again, and a null repository is rejected with
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource;
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexRepository;

import auth.token4.TokenResultMapper;

public final class YandexRepositoryFactory implements Factory<YandexRepository> {
  private final YandexAuthModule module;

  private final Provider<YandexRemoteSource> remoteSourceProvider;

  /**
   * Yields the TokenResultMapper that the module receives as its second argument.
   */
  private final Provider<TokenResultMapper> configProvider;

  private YandexRepositoryFactory(YandexAuthModule module,
      Provider<YandexRemoteSource> remoteSourceProvider,
      Provider<TokenResultMapper> configProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.configProvider = configProvider;
  }

  public static YandexRepositoryFactory create(YandexAuthModule module,
      Provider<YandexRemoteSource> remoteSourceProvider,
      Provider<TokenResultMapper> configProvider) {
    return new YandexRepositoryFactory(module, remoteSourceProvider, configProvider);
  }

  /**
   * Static form for callers that already hold the remote source and the mapper; it applies the
   * same null check.
   */
  public static YandexRepository provideYandexRepository(YandexAuthModule module,
      YandexRemoteSource remoteSource, TokenResultMapper config) {
    return Preconditions.checkNotNullFromProvides(
        module.createYandexRepository(remoteSource, config));
  }

  @Override
  public YandexRepository get() {
    // The remote source is resolved before the mapper on every call, and no repository is kept
    // here.
    return provideYandexRepository(module, remoteSourceProvider.get(), configProvider.get());
  }
}
