/*
 * Produces an OidcIssuerConfig by passing the AuthConfig from its provider to
 * AuthConfigModule.getLoggerConfig, and repeats both steps on every get call.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.config2.OidcIssuerConfig;
import auth.config2.AuthConfig;

public final class ApiServiceProviderFactory implements Factory<OidcIssuerConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> providerProvider;

  private ApiServiceProviderFactory(AuthConfigModule module,
      Provider<AuthConfig> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static OidcIssuerConfig provide(AuthConfigModule module, AuthConfig provider) {
    // A null from getLoggerConfig is not returned; Dagger's precondition check turns it into a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.getLoggerConfig(provider));
  }

  @Override
  public OidcIssuerConfig get() {
    return provide(module, providerProvider.get());
  }
}
