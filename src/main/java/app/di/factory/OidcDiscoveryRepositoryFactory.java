/*
 * Wraps an OidcDiscoveryLocalSource into an OidcLocalRepository via
 * OidcDiscoveryModule.provideOidcDiscoveryLocalRepository, taking as input the type
 * OidcDiscoveryDataFactory produces. get fetches the source from its provider, and the static
 * provide method applies the module call and the null check.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.data.OidcDiscoveryLocalSource;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository;

public final class OidcDiscoveryRepositoryFactory implements Factory<OidcLocalRepository> {
  private final OidcDiscoveryModule module;

  /**
   * Despite the name, this provider yields the local source itself, not another provider.
   */
  private final Provider<OidcDiscoveryLocalSource> providerProvider;

  private OidcDiscoveryRepositoryFactory(OidcDiscoveryModule module,
      Provider<OidcDiscoveryLocalSource> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static OidcDiscoveryRepositoryFactory create(OidcDiscoveryModule module,
      Provider<OidcDiscoveryLocalSource> providerProvider) {
    return new OidcDiscoveryRepositoryFactory(module, providerProvider);
  }

  public static OidcLocalRepository provide(OidcDiscoveryModule module,
      OidcDiscoveryLocalSource provider) {
    // A null repository from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoveryLocalRepository(provider));
  }

  @Override
  public OidcLocalRepository get() {
    return provide(module, providerProvider.get());
  }
}
