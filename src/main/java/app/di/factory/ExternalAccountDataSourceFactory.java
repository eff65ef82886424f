/*
 * Supplies GoogleTokenApi by handing a Retrofit instance to
 * AuthNetworkModule.provideExternalAccountOauthApi. The Retrofit provider is resolved on each
 * get(), and no built API is kept between calls.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.GoogleTokenApi;

public final class ExternalAccountDataSourceFactory implements Factory<GoogleTokenApi> {
  private final AuthNetworkModule module;

  private final Provider<Retrofit> retrofit;

  private ExternalAccountDataSourceFactory(AuthNetworkModule module,
      Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public GoogleTokenApi get() {
    return proxyProvideExternalAccountDataSource(module, retrofit.get());
  }

  public static ExternalAccountDataSourceFactory create(AuthNetworkModule module,
      Provider<Retrofit> retrofit) {
    return new ExternalAccountDataSourceFactory(module, retrofit);
  }

  /**
   * Delegates to provideExternalAccountOauthApi with the given Retrofit; a null return is turned
   * into NullPointerException before any caller sees it.
   */
  public static GoogleTokenApi proxyProvideExternalAccountDataSource(AuthNetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAccountOauthApi(retrofit));
  }
}
