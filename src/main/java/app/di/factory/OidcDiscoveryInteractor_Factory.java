/*
 * Produces OidcLocalSettings from an OidcLocalRepository by calling
 * provideOidcDiscoveryLocalUseCase on OidcDiscoveryModule. That is a different module class from
 * the OidcDiscoveryModule2 used by the other discovery factories. create builds the factory, get
 * resolves the repository each time, and the static method throws on a null result.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalSettings;

public final class OidcDiscoveryInteractor_Factory implements Factory<OidcLocalSettings> {
  private final OidcDiscoveryModule module;

  private final Provider<OidcLocalRepository> domainProvider;

  private OidcDiscoveryInteractor_Factory(OidcDiscoveryModule module,
      Provider<OidcLocalRepository> domainProvider) {
    this.module = module;
    this.domainProvider = domainProvider;
  }

  @Override
  public OidcLocalSettings get() {
    return provideOidcDiscoveryInteractor(module, domainProvider.get());
  }

  public static OidcDiscoveryInteractor_Factory create(OidcDiscoveryModule module,
      Provider<OidcLocalRepository> domainProvider) {
    return new OidcDiscoveryInteractor_Factory(module, domainProvider);
  }

  public static OidcLocalSettings provideOidcDiscoveryInteractor(OidcDiscoveryModule module,
      OidcLocalRepository domain) {
    // Whatever object provideOidcDiscoveryLocalUseCase returns is exposed to the graph only as
    // OidcLocalSettings.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryLocalUseCase(domain));
  }
}
