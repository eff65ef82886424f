/*
 * Turns a Retrofit instance into the OidcDiscoveryApi by calling provideOidcDiscoveryApi on the
 * second discovery module. The Retrofit type is what Retrofit_Factory builds from the OIDC issuer
 * config. The static method throws if the module returns null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryApi;

public final class OidcDiscoveryRemote_Factory implements Factory<OidcDiscoveryApi> {
  private final OidcDiscoveryModule2 module;

  private final Provider<Retrofit> retrofit;

  private OidcDiscoveryRemote_Factory(OidcDiscoveryModule2 module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public OidcDiscoveryApi get() {
    return provideOidcDiscoveryRemote(module, retrofit.get());
  }

  public static OidcDiscoveryApi provideOidcDiscoveryRemote(OidcDiscoveryModule2 module,
      Retrofit retrofit) {
    // The module alone decides how the API is created from Retrofit; this line adds only the null
    // check.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryApi(retrofit));
  }
}
