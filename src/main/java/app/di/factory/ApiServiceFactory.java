/*
 * Produces a CloudAuthConfig for injection by taking an AuthConfig from its provider and passing
 * it to AuthConfigModule.getSessionParams. Nothing is cached, so each get call asks both the
 * provider and the module again.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.cloud.config.CloudAuthConfig;
import auth.config2.AuthConfig;

public final class ApiServiceFactory implements Factory<CloudAuthConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> providerProvider;

  private ApiServiceFactory(AuthConfigModule module, Provider<AuthConfig> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static ApiServiceFactory create(AuthConfigModule module,
      Provider<AuthConfig> providerProvider) {
    return new ApiServiceFactory(module, providerProvider);
  }

  public static CloudAuthConfig provide(AuthConfigModule module, AuthConfig provider) {
    // checkNotNullFromProvides throws a NullPointerException if getSessionParams returns null, so
    // a null result fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(module.getSessionParams(provider));
  }

  @Override
  public CloudAuthConfig get() {
    return provide(module, providerProvider.get());
  }
}
