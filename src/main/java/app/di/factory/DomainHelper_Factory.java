/*
 * Derives a RegConfig from the injected AuthConfig through the config module's getAccountConfig.
 * get resolves AuthConfig on each call. The static method throws a NullPointerException on a null
 * result, so an injected RegConfig is never null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.RegConfig;

public final class DomainHelper_Factory implements Factory<RegConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainHelper_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public RegConfig get() {
    return provideDomainHelper(module, provider.get());
  }

  public static DomainHelper_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainHelper_Factory(module, provider);
  }

  /**
   * Public and static so the same mapping can run without a factory instance; only the null check
   * is added here.
   */
  public static RegConfig provideDomainHelper(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getAccountConfig(obj));
  }
}
