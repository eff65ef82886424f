/*
 * Builds the ExternalAuthAllowanceApi from a Retrofit instance by delegating to the module's
 * provideExternalAuthApi. get pulls a Retrofit from the provider on each call and forwards it to
 * the static method, whose null check guarantees a non-null API.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.authactivity.data.external.ExternalAuthAllowanceApi;

public final class AuthActivityRemoteSource_Factory implements Factory<ExternalAuthAllowanceApi> {
  private final ExternalAuthModule module;

  /**
   * Queried on every get of this factory, so whether one Retrofit is reused depends on how this
   * provider is bound.
   */
  private final Provider<Retrofit> retrofit;

  private AuthActivityRemoteSource_Factory(ExternalAuthModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public ExternalAuthAllowanceApi get() {
    return provideAuthActivityRemoteSource(module, retrofit.get());
  }

  public static AuthActivityRemoteSource_Factory create(ExternalAuthModule module,
      Provider<Retrofit> retrofit) {
    return new AuthActivityRemoteSource_Factory(module, retrofit);
  }

  public static ExternalAuthAllowanceApi provideAuthActivityRemoteSource(ExternalAuthModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideExternalAuthApi(retrofit));
  }
}
