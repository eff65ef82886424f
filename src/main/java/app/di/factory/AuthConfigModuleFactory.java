/*
 * Supplies AuthParams by passing an AuthConfig to AuthConfigModule.getAuthParams and failing fast
 * when that call yields null. Like the CloudAuthConfig, OidcIssuerConfig and PushAuthInfoConfig
 * factories, it keeps no result between get calls.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.AuthParams;

public final class AuthConfigModuleFactory implements Factory<AuthParams> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> providerProvider;

  private AuthConfigModuleFactory(AuthConfigModule module, Provider<AuthConfig> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static AuthConfigModuleFactory create(AuthConfigModule module,
      Provider<AuthConfig> providerProvider) {
    return new AuthConfigModuleFactory(module, providerProvider);
  }

  public static AuthParams provide(AuthConfigModule module, AuthConfig provider) {
    return Preconditions.checkNotNullFromProvides(module.getAuthParams(provider));
  }

  @Override
  public AuthParams get() {
    // The AuthConfig provider is asked on every call, so whatever it returns at that moment shapes
    // the next AuthParams.
    return provide(module, providerProvider.get());
  }
}
