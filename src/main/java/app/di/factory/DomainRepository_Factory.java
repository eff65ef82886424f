/*
 * Derives a VkBindInLoginConfig from the injected AuthConfig by calling getUiConfig on the config
 * module. create builds the factory. get resolves AuthConfig each time and delegates to the static
 * method, which throws if the module returns null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.VkBindInLoginConfig;

public final class DomainRepository_Factory implements Factory<VkBindInLoginConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainRepository_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public VkBindInLoginConfig get() {
    return provideDomainRepository(module, provider.get());
  }

  public static DomainRepository_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainRepository_Factory(module, provider);
  }

  /**
   * How AuthConfig becomes a VkBindInLoginConfig is decided only by getUiConfig; this method
   * contributes just the non-null guarantee for injection.
   */
  public static VkBindInLoginConfig provideDomainRepository(AuthConfigModule module,
      AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getUiConfig(obj));
  }
}
