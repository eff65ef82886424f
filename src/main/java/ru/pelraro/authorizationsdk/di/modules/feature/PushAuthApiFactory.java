/*
 * Supplies the PushAuthApi by resolving a Retrofit and passing it to
 * AuthFeatureModule.providePushAuthApi; get() goes through the static providePushAuthApi, which
 * rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthApi;

public final class PushAuthApiFactory implements Factory<PushAuthApi> {
  private final AuthFeatureModule module;

  private final Provider<Retrofit> retrofit;

  private PushAuthApiFactory(AuthFeatureModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public PushAuthApi get() {
    // The Retrofit is fetched from its provider on each call, so the API object is built over
    // whichever instance the provider returns.
    return providePushAuthApi(module, retrofit.get());
  }

  public static PushAuthApiFactory create(AuthFeatureModule module,
      Provider<Retrofit> retrofit) {
    return new PushAuthApiFactory(module, retrofit);
  }

  public static PushAuthApi providePushAuthApi(AuthFeatureModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.providePushAuthApi(retrofit));
  }
}
