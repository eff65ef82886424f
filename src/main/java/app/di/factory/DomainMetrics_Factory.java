/*
 * Derives an AnalyticsConfig from the injected AuthConfig through the config module's
 * getAnalyticsConfig. get resolves the AuthConfig provider on every call. The static method throws
 * a NullPointerException rather than let a null analytics config into the graph.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.config2.AuthConfig;
import webconfig.AnalyticsConfig;

public final class DomainMetrics_Factory implements Factory<AnalyticsConfig> {
  private final AuthConfigModule module;

  private final Provider<AuthConfig> provider;

  private DomainMetrics_Factory(AuthConfigModule module, Provider<AuthConfig> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public AnalyticsConfig get() {
    return provideDomainMetrics(module, provider.get());
  }

  public static DomainMetrics_Factory create(AuthConfigModule module,
      Provider<AuthConfig> provider) {
    return new DomainMetrics_Factory(module, provider);
  }

  /**
   * Public and static so the mapping can run without a factory instance; it adds only the null
   * check to the module call.
   */
  public static AnalyticsConfig provideDomainMetrics(AuthConfigModule module, AuthConfig obj) {
    return Preconditions.checkNotNullFromProvides(module.getAnalyticsConfig(obj));
  }
}
