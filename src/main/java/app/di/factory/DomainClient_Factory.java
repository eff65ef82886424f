package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import auth.config2.MrimConfig;

/**
 * Maps AuthConfig to MrimConfig through getAuthFlowConfig; the name does not reflect this.
 */
public final class DomainClient_Factory implements Factory<MrimConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainClient_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MrimConfig get() {
    // AuthConfig is fetched anew from the provider each call.
    return provideDomainClient(module, provider.get());
  }

  public static DomainClient_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainClient_Factory(module, provider);
  }

  public static MrimConfig provideDomainClient(AuthConfigModule module, AuthConfig obj) {
    // Throws if getAuthFlowConfig yields null, keeping MrimConfig injections non-null.
    return Preconditions.checkNotNullFromProvides(module.getAuthFlowConfig(obj));
  }
}
