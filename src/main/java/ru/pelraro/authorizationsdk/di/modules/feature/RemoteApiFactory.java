/*
 * Creates an AfterRegAuthApi by passing a Retrofit to SignupFeatureModule.createAfterRegAuthApi.
 * create fixes the module and the Retrofit provider, and get reads a Retrofit on each call and
 * calls the static proxy. The proxy turns a null result into NullPointerException rather than
 * letting it reach the injection site.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import api.signup.AfterRegAuthApi;

public final class RemoteApiFactory implements Factory<AfterRegAuthApi> {
  private final SignupFeatureModule module;

  private final Provider<Retrofit> retrofitProvider;

  private RemoteApiFactory(SignupFeatureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AfterRegAuthApi get() {
    return proxyProvideRemoteApi(module, retrofitProvider.get());
  }

  public static RemoteApiFactory create(
      SignupFeatureModule module, Provider<Retrofit> retrofitProvider) {
    return new RemoteApiFactory(module, retrofitProvider);
  }

  /** Proxies {@link SignupFeatureModule#createAfterRegAuthApi(Retrofit)}. */
  public static AfterRegAuthApi proxyProvideRemoteApi(
      SignupFeatureModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createAfterRegAuthApi(retrofit));
  }
}
