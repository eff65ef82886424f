package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import auth.cookie.TsaCookieRepository;

/**
 * Each get() call asks the module for a fresh result; this class holds only the module reference
 * and no state of its own.
 */
public final class AuthConfigFactory implements Factory<TsaCookieRepository> {
  private final AuthNetworkModule module;

  private AuthConfigFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public TsaCookieRepository get() {
    return proxyProvideAuthConfig(module);
  }

  public static AuthConfigFactory create(AuthNetworkModule module) {
    return new AuthConfigFactory(module);
  }

  public static TsaCookieRepository proxyProvideAuthConfig(AuthNetworkModule instance) {
    // Null from the module is rejected right here, so consumers of this binding never receive a
    // null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideRequestStateHolder());
  }
}
