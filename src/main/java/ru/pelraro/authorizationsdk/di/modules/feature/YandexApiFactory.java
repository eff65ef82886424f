/*
 * Produces a YandexApi by passing a Retrofit to YandexAuthModule.createYandexApi; get resolves the
 * Retrofit provider and goes through the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi.YandexApi;

public final class YandexApiFactory implements Factory<YandexApi> {
  private final YandexAuthModule module;

  /**
   * This is the only dependency, and it is resolved on each get().
   */
  private final Provider<Retrofit> retrofitProvider;

  private YandexApiFactory(YandexAuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static YandexApiFactory create(YandexAuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new YandexApiFactory(module, retrofitProvider);
  }

  public static YandexApi provideInstance(YandexAuthModule module, Retrofit retrofit) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // this binding never injects null.
    return Preconditions.checkNotNullFromProvides(module.createYandexApi(retrofit));
  }

  @Override
  public YandexApi get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
