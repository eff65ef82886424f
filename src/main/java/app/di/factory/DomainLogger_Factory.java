/*
 * Derives the LoginConfig from the injected AuthConfig by calling getNetworkConfig on the config
 * module. create wraps a module and an AuthConfig provider. get resolves the provider each time
 * and delegates to the static method, which throws if the module yields null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.auth.login.LoginConfig;
import auth.config2.AuthConfig;

public final class DomainLogger_Factory implements Factory<LoginConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainLogger_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public LoginConfig get() {
    return provideDomainLogger(module, provider.get());
  }

  public static DomainLogger_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainLogger_Factory(module, provider);
  }

  /**
   * The choice of which AuthConfig data becomes the LoginConfig lives entirely in
   * getNetworkConfig.
   */
  public static LoginConfig provideDomainLogger(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getNetworkConfig(obj));
  }
}
