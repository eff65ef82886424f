/*
 * Adapts an OidcDiscoveryRemoteSource to the OidcRemoteRepository interface through
 * provideOidcDiscoveryRemoteRepository on the second discovery module. get pulls the source from
 * its provider on each call. The static method guarantees a non-null repository by throwing
 * otherwise.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryRemoteSource;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcRemoteRepository;

public final class OidcDiscoveryRepository_Factory implements Factory<OidcRemoteRepository> {
  private final OidcDiscoveryModule2 module;

  private final Provider<OidcDiscoveryRemoteSource> source;

  private OidcDiscoveryRepository_Factory(OidcDiscoveryModule2 module,
      Provider<OidcDiscoveryRemoteSource> source) {
    this.module = module;
    this.source = source;
  }

  @Override
  public OidcRemoteRepository get() {
    return provideOidcDiscoveryRepository(module, source.get());
  }

  public static OidcRemoteRepository provideOidcDiscoveryRepository(OidcDiscoveryModule2 module,
      OidcDiscoveryRemoteSource source) {
    // The result is seen by consumers only as OidcRemoteRepository, whatever concrete class the
    // module builds.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryRemoteRepository(source));
  }
}
