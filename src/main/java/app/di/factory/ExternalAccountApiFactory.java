/*
 * Creates CommonExternalAccMailApi from a Retrofit instance via
 * AuthNetworkModule.provideExternalAccountApi. Retrofit is resolved inside get(), not when the
 * factory is built. The result type is what ExternalAccMailAuthorizationRepositoryFactory
 * consumes.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;

public final class ExternalAccountApiFactory implements Factory<CommonExternalAccMailApi> {
  private final AuthNetworkModule module;

  private final Provider<Retrofit> retrofit;

  private ExternalAccountApiFactory(AuthNetworkModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public CommonExternalAccMailApi get() {
    return proxyProvideExternalAccountApi(module, retrofit.get());
  }

  public static ExternalAccountApiFactory create(AuthNetworkModule module,
      Provider<Retrofit> retrofit) {
    return new ExternalAccountApiFactory(module, retrofit);
  }

  /**
   * Takes the same Retrofit type as CommonAccountApiFactory and ExternalAccountDataSourceFactory;
   * a null API from the module throws NullPointerException.
   */
  public static CommonExternalAccMailApi proxyProvideExternalAccountApi(AuthNetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideExternalAccountApi(retrofit));
  }
}
