/*
 * Derives a SocialAuthConfig from the injected AuthConfig by calling the config module's
 * getNotificationConfig. create builds the factory. get resolves AuthConfig and forwards it to the
 * static method, which throws rather than return null.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config.SocialAuthConfig;
import auth.config2.AuthConfig;

public final class DomainEventBus_Factory implements Factory<SocialAuthConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainEventBus_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public SocialAuthConfig get() {
    return provideDomainEventBus(module, provider.get());
  }

  public static DomainEventBus_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainEventBus_Factory(module, provider);
  }

  /**
   * Which part of AuthConfig feeds SocialAuthConfig is decided in getNotificationConfig, so
   * changing it means changing the module, not this class.
   */
  public static SocialAuthConfig provideDomainEventBus(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getNotificationConfig(obj));
  }
}
