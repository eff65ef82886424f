/*
 * Supplies a YandexRemoteSource by resolving a YandexApi and passing it to
 * YandexAuthModule.createYandexRemoteSource. get() calls the static provideYandexRemoteSource,
 * which makes the module call and throws NullPointerException if the module returns null. The
 * static form serves callers that already hold a YandexApi.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.yandex.data.YandexRemoteSource;
import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexApi;

public final class YandexRemoteSourceFactory implements Factory<YandexRemoteSource> {
  private final YandexAuthModule module;

  /**
   * YandexApi provider, resolved anew on each get() call.
   */
  private final Provider<YandexApi> yandexApi;

  private YandexRemoteSourceFactory(YandexAuthModule module, Provider<YandexApi> yandexApi) {
    this.module = module;
    this.yandexApi = yandexApi;
  }

  @Override
  public YandexRemoteSource get() {
    return provideYandexRemoteSource(module, yandexApi.get());
  }

  public static YandexRemoteSourceFactory create(YandexAuthModule module,
      Provider<YandexApi> yandexApi) {
    return new YandexRemoteSourceFactory(module, yandexApi);
  }

  public static YandexRemoteSource provideYandexRemoteSource(YandexAuthModule module,
      YandexApi yandexApi) {
    return Preconditions.checkNotNullFromProvides(module.createYandexRemoteSource(yandexApi));
  }
}
