/*
 * Builds the YandexAccMailAuthRepository from a YandexAuthUrlRemoteSource and a TokenResultMapper
 * through YandexAuthModule.createYandexAccMailAuthRepository. YandexAuthUrlSourceFactory outputs
 * that remote source type. Resolving this repository therefore also runs the remote-source chain
 * when the graph binds it that way. A null repository from the module causes a
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.yandex.data.YandexAuthUrlRemoteSource;

import auth.token4.TokenResultMapper;

public final class YandexAuthRepositoryFactory implements Factory<YandexAccMailAuthRepository> {
  private final YandexAuthModule module;

  private final Provider<YandexAuthUrlRemoteSource> remoteSource;

  /**
   * Yields a TokenResultMapper, which goes to the module as its second argument, after the remote
   * source.
   */
  private final Provider<TokenResultMapper> accountStore;

  private YandexAuthRepositoryFactory(YandexAuthModule module,
      Provider<YandexAuthUrlRemoteSource> remoteSource, Provider<TokenResultMapper> accountStore) {
    this.module = module;
    this.remoteSource = remoteSource;
    this.accountStore = accountStore;
  }

  @Override
  public YandexAccMailAuthRepository get() {
    // The remote source is resolved before the mapper, and both are fetched again on every call.
    return provideYandexAccMailAuthRepository(module, remoteSource.get(), accountStore.get());
  }

  public static YandexAuthRepositoryFactory create(YandexAuthModule module,
      Provider<YandexAuthUrlRemoteSource> remoteSource, Provider<TokenResultMapper> accountStore) {
    return new YandexAuthRepositoryFactory(module, remoteSource, accountStore);
  }

  public static YandexAccMailAuthRepository provideYandexAccMailAuthRepository(
      YandexAuthModule module, YandexAuthUrlRemoteSource remoteSource,
      TokenResultMapper accountStore) {
    // Callers holding both inputs can use this static method directly, bypassing the providers.
    return Preconditions.checkNotNullFromProvides(module.createYandexAccMailAuthRepository(remoteSource, accountStore));
  }
}
