/*
 * Supplies a CommonExternalAccMailApi by handing the Retrofit from retrofitProvider to
 * OkAuthModule.createExternalAccMailApi. The graph obtains the factory through create. Each get()
 * then resolves Retrofit and calls the module again, and a null result is rejected with
 * NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

public final class ExternalAccountApiFactory implements Factory<CommonExternalAccMailApi> {
  private final OkAuthModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ExternalAccountApiFactory(OkAuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static ExternalAccountApiFactory create(OkAuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ExternalAccountApiFactory(module, retrofitProvider);
  }

  /**
   * Static so the same checked module call can be made with a Retrofit already in hand, without
   * going through the provider.
   */
  public static CommonExternalAccMailApi provideExternalAccountApi(
      OkAuthModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.createExternalAccMailApi(retrofit));
  }

  @Override
  public CommonExternalAccMailApi get() {
    return provideExternalAccountApi(module, retrofitProvider.get());
  }
}
