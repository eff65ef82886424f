/*
 * Derives a StorageConfig from the injected AuthConfig by calling the config module's
 * getStorageConfig. create wraps the module and an AuthConfig provider. get resolves that provider
 * each time and delegates to the static method, which throws if the module yields null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import storage.StorageConfig;

public final class DomainSessionStore_Factory implements Factory<StorageConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainSessionStore_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public StorageConfig get() {
    return provideDomainSessionStore(module, provider.get());
  }

  public static DomainSessionStore_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainSessionStore_Factory(module, provider);
  }

  /**
   * The mapping itself lives in getStorageConfig; this method adds only the null check.
   */
  public static StorageConfig provideDomainSessionStore(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getStorageConfig(obj));
  }
}
