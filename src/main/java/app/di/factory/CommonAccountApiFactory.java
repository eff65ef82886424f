package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.data.common.CommonAuthorizationApi;

/**
 * Builds the authorization API from the provided Retrofit instance.
 */
public final class CommonAccountApiFactory implements Factory<CommonAuthorizationApi> {
  private final AuthNetworkModule module;

  private final Provider<Retrofit> retrofit;

  private CommonAccountApiFactory(AuthNetworkModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public CommonAuthorizationApi get() {
    // retrofit.get() is resolved per call, so Retrofit scope controls sharing.
    return proxyProvideCommonAccountApi(module, retrofit.get());
  }

  public static CommonAccountApiFactory create(AuthNetworkModule module,
      Provider<Retrofit> retrofit) {
    return new CommonAccountApiFactory(module, retrofit);
  }

  public static CommonAuthorizationApi proxyProvideCommonAccountApi(AuthNetworkModule instance,
      Retrofit retrofit) {
    // Null from the module throws here, so the repository factory that takes this API never
    // receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommonAuthorizationApi(retrofit));
  }
}
