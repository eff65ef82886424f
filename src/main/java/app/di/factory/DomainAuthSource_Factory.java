/*
 * Derives a SessionRestoreConfig from the injected AuthConfig by calling the config module's
 * getSecurityConfig. get resolves the AuthConfig provider on each call, and the static method
 * throws if the module yields null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.session.SessionRestoreConfig;
import auth.config2.AuthConfig;

public final class DomainAuthSource_Factory implements Factory<SessionRestoreConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainAuthSource_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SessionRestoreConfig get() {
    return provideDomainAuthSource(module, provider.get());
  }

  /**
   * Usable directly when an AuthConfig is already at hand, skipping the provider.
   */
  public static SessionRestoreConfig provideDomainAuthSource(AuthConfigModule module,
      AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getSecurityConfig(obj));
  }
}
