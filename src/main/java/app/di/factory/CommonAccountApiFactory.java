/*
 * Builds the AuthService2 API object from a Retrofit instance via
 * AuthNetworkModule.provideCommonAuthorizationApi. The Retrofit provider is resolved only inside
 * get(), so creating this factory does not build Retrofit. CommonAuthorizationRepositoryFactory
 * takes this same AuthService2 type as an input.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.common.AuthService2;

public final class CommonAccountApiFactory implements Factory<AuthService2> {
  private final AuthNetworkModule module;

  private final Provider<Retrofit> retrofit;

  private CommonAccountApiFactory(AuthNetworkModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public AuthService2 get() {
    return proxyProvideCommonAccountApi(module, retrofit.get());
  }

  public static CommonAccountApiFactory create(AuthNetworkModule module,
      Provider<Retrofit> retrofit) {
    return new CommonAccountApiFactory(module, retrofit);
  }

  /**
   * A null API from the module surfaces here as NullPointerException rather than reaching the
   * repository.
   */
  public static AuthService2 proxyProvideCommonAccountApi(AuthNetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideCommonAuthorizationApi(retrofit));
  }
}
