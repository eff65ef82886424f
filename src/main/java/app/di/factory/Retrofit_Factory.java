/*
 * Builds the Retrofit used for OIDC discovery by passing a converter factory, an OkHttpClient and
 * the OidcIssuerConfig to provideOidcRetrofit on the second discovery module. get resolves the
 * three providers in that order and delegates to the static method, which throws on a null result.
 * Its output type is the Retrofit that OidcDiscoveryRemote_Factory takes.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import app.config2.OidcIssuerConfig;

public final class Retrofit_Factory implements Factory<Retrofit> {
  private final OidcDiscoveryModule2 module;

  private final Provider<Converter.Factory> converterFactory;

  private final Provider<OkHttpClient> client;

  /**
   * Supplies the OidcIssuerConfig handed to provideOidcRetrofit along with the client and
   * converter.
   */
  private final Provider<OidcIssuerConfig> provider;

  private Retrofit_Factory(OidcDiscoveryModule2 module,
      Provider<Converter.Factory> converterFactory, Provider<OkHttpClient> client,
      Provider<OidcIssuerConfig> provider) {
    this.module = module;
    this.converterFactory = converterFactory;
    this.client = client;
    this.provider = provider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, converterFactory.get(), client.get(), provider.get());
  }

  public static Retrofit provideRetrofit(OidcDiscoveryModule2 module,
      Converter.Factory converterFactory, OkHttpClient client, OidcIssuerConfig oidcIssuerConfig) {
    return Preconditions.checkNotNullFromProvides(module.provideOidcRetrofit(converterFactory, client, oidcIssuerConfig));
  }
}
