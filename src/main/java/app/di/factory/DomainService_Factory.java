/*
 * Derives a CommonConfig from the injected AuthConfig through getOidcConfig on the config module.
 * get resolves the AuthConfig provider on each call. The static method throws a
 * NullPointerException on a null result, so consumers never receive null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.config2.CommonConfig;
import auth.config2.AuthConfig;

public final class DomainService_Factory implements Factory<CommonConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainService_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CommonConfig get() {
    return provideDomainService(module, provider.get());
  }

  public static DomainService_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainService_Factory(module, provider);
  }

  /**
   * Usable directly with an AuthConfig already in hand; all selection logic stays in
   * getOidcConfig.
   */
  public static CommonConfig provideDomainService(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getOidcConfig(obj));
  }
}
