package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import network.mapping.AuthUrlResponseMapper;

/**
 * Each get() call asks the module for a fresh result; this class holds only the module reference
 * and no state of its own.
 */
public final class AuthConfigFactory implements Factory<AuthUrlResponseMapper> {
  private final AuthNetworkModule module;

  private AuthConfigFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public AuthUrlResponseMapper get() {
    return proxyProvideAuthConfig(module);
  }

  public static AuthConfigFactory create(AuthNetworkModule module) {
    return new AuthConfigFactory(module);
  }

  public static AuthUrlResponseMapper proxyProvideAuthConfig(AuthNetworkModule instance) {
    // Null from the module is rejected right here, so consumers of this binding never receive a
    // null mapper.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestStateHolder());
  }
}
