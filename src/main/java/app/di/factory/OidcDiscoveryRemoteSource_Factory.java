/*
 * Combines the OidcDiscoveryApi and an InternalLogger into an OidcDiscoveryRemoteSource through
 * the second discovery module. It sits between two other factories. OidcDiscoveryRemote_Factory
 * yields the API type it takes, and OidcDiscoveryRepository_Factory takes the source type it
 * yields. get resolves the API before the logger.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryApi;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryRemoteSource;
import ru.pelraro.util.log.InternalLogger;

public final class OidcDiscoveryRemoteSource_Factory implements Factory<OidcDiscoveryRemoteSource> {
  private final OidcDiscoveryModule2 module;

  /**
   * Supplies the OidcDiscoveryApi, which the static method receives under the parameter name
   * remoteSource.
   */
  private final Provider<OidcDiscoveryApi> remoteSourceProvider;

  private final Provider<InternalLogger> logger;

  private OidcDiscoveryRemoteSource_Factory(OidcDiscoveryModule2 module,
      Provider<OidcDiscoveryApi> remoteSourceProvider, Provider<InternalLogger> logger) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.logger = logger;
  }

  @Override
  public OidcDiscoveryRemoteSource get() {
    return provideOidcDiscoveryRemoteSource(module, remoteSourceProvider.get(), logger.get());
  }

  public static OidcDiscoveryRemoteSource provideOidcDiscoveryRemoteSource(
      OidcDiscoveryModule2 module, OidcDiscoveryApi remoteSource, InternalLogger logger) {
    // Throws a NullPointerException if the module returns null, keeping injected remote sources
    // non-null.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryRemoteSource(remoteSource, logger));
  }
}
