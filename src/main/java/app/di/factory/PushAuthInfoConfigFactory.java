/*
 * Extracts a PushAuthInfoConfig from the AuthConfig by calling AuthConfigModule.getPushAuthInfo,
 * in the same pattern as the AuthParams, CloudAuthConfig and OidcIssuerConfig factories, which
 * also read from AuthConfig.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;

import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig;

public final class PushAuthInfoConfigFactory implements Factory<PushAuthInfoConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> providerProvider;

  private PushAuthInfoConfigFactory(AuthConfigModule module,
      Provider<AuthConfig> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static PushAuthInfoConfigFactory create(AuthConfigModule module,
      Provider<AuthConfig> providerProvider) {
    return new PushAuthInfoConfigFactory(module, providerProvider);
  }

  public static PushAuthInfoConfig provide(AuthConfigModule module, AuthConfig provider) {
    // If getPushAuthInfo returns null, checkNotNullFromProvides throws a NullPointerException, so
    // injection sites never receive null.
    return Preconditions.checkNotNullFromProvides(module.getPushAuthInfo(provider));
  }

  @Override
  public PushAuthInfoConfig get() {
    return provide(module, providerProvider.get());
  }
}
