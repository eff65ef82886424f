/*
 * Supplies the YahooApi by giving a Retrofit to YahooModule.provideYahooApi; get resolves the
 * Retrofit provider on every call and routes through the static provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.yahoo.data.YahooApi;

public final class YahooDataSourceFactory implements Factory<YahooApi> {
  private final YahooModule module;

  /**
   * This is resolved only when get() is called, not in create.
   */
  private final Provider<Retrofit> retrofitProvider;

  private YahooDataSourceFactory(
      YahooModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static YahooDataSourceFactory create(
      YahooModule module, Provider<Retrofit> retrofitProvider) {
    return new YahooDataSourceFactory(module, retrofitProvider);
  }

  public static YahooApi provideInstance(
      YahooModule module, Retrofit retrofit) {
    // The module's result is returned unchanged unless it is null, in which case
    // checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideYahooApi(retrofit));
  }

  @Override
  public YahooApi get() {
    return provideInstance(module, retrofitProvider.get());
  }
}
