/*
 * Provides the OkTokenApi binding from OkAuthModule. Each get() takes a Retrofit instance from its
 * provider and hands it to the module's createOAuthTokenApi, with a null result rejected.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi;

public final class ExternalAccountApiFactory2 implements Factory<OkTokenApi> {
  private final OkAuthModule module;

  /**
   * Supplies the Retrofit passed to createOAuthTokenApi; NetworkRetrofitFactory also builds a
   * Retrofit from this same OkAuthModule.
   */
  private final Provider<Retrofit> retrofitProvider;

  private ExternalAccountApiFactory2(OkAuthModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OkTokenApi get() {
    return provideExternalAccountApi(module, retrofitProvider.get());
  }

  public static ExternalAccountApiFactory2 create(OkAuthModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ExternalAccountApiFactory2(module, retrofitProvider);
  }

  public static OkTokenApi provideExternalAccountApi(OkAuthModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createOAuthTokenApi(retrofit));
  }
}
