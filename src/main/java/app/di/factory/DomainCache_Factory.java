/*
 * Derives an ImapConfig from the injected AuthConfig through the config module's
 * getCredentialsConfig. The factory is built by create. get resolves the AuthConfig each time, and
 * the static method throws a NullPointerException instead of returning null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.ImapConfig;

public final class DomainCache_Factory implements Factory<ImapConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainCache_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public ImapConfig get() {
    return provideDomainCache(module, provider.get());
  }

  public static DomainCache_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainCache_Factory(module, provider);
  }

  /**
   * All mapping from AuthConfig to ImapConfig happens in getCredentialsConfig; this method adds
   * only the null check.
   */
  public static ImapConfig provideDomainCache(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getCredentialsConfig(obj));
  }
}
