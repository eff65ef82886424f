/*
 * Builds an auth.login.AuthService2 from a TsaCookieRepository through
 * AuthSdkBaseModule.provideSecondStepRepository. This AuthService2 is a different type from the
 * one CommonAccountApiFactory produces, despite the shared simple name, so the two are distinct
 * bindings.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.login.AuthService2;

import auth.cookie.TsaCookieRepository;

/**
 * Wraps a TsaCookieRepository provider that is resolved lazily, only at get() time.
 */
public final class SessionFactory implements Factory<AuthService2> {
  private final AuthSdkBaseModule module;

  private final Provider<TsaCookieRepository> provider;

  private SessionFactory(AuthSdkBaseModule module, Provider<TsaCookieRepository> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AuthService2 get() {
    return proxyProvideSession(module, provider.get());
  }

  public static SessionFactory create(AuthSdkBaseModule module,
      Provider<TsaCookieRepository> provider) {
    return new SessionFactory(module, provider);
  }

  /**
   * A null result from provideSecondStepRepository throws NullPointerException.
   */
  public static AuthService2 proxyProvideSession(AuthSdkBaseModule instance,
      TsaCookieRepository provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecondStepRepository(provider));
  }
}
