/*
 * Assembles an OidcDiscoverRemoteUseCase through the second discovery module from four inputs: a
 * remote repository, a local repository, the OIDC issuer config and an InternalLogger. get
 * resolves the four providers in that order and passes them positionally to the module method. The
 * static wrapper throws if the module yields null. OidcRemoteRepository is also the type that
 * OidcDiscoveryRepository_Factory produces from this module.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcDiscoverRemoteUseCase;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcLocalRepository;
import ru.pelraro.authorizationsdk.feature.oidcdiscovery.domain.OidcRemoteRepository;
import ru.pelraro.util.log.InternalLogger;

import app.config2.OidcIssuerConfig;

public final class OidcDiscoverRemoteUseCase_Factory implements Factory<OidcDiscoverRemoteUseCase> {
  private final OidcDiscoveryModule2 module;

  private final Provider<OidcRemoteRepository> remoteRepositoryProvider;

  private final Provider<OidcLocalRepository> localRepositoryProvider;

  private final Provider<OidcIssuerConfig> issuerConfigProvider;

  /**
   * The logger reaches the module under the parameter name exceptionInterceptor.
   */
  private final Provider<InternalLogger> logger;

  private OidcDiscoverRemoteUseCase_Factory(OidcDiscoveryModule2 module,
      Provider<OidcRemoteRepository> remoteRepositoryProvider, Provider<OidcLocalRepository> localRepositoryProvider,
      Provider<OidcIssuerConfig> issuerConfigProvider, Provider<InternalLogger> logger) {
    this.module = module;
    this.remoteRepositoryProvider = remoteRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.issuerConfigProvider = issuerConfigProvider;
    this.logger = logger;
  }

  @Override
  public OidcDiscoverRemoteUseCase get() {
    // Argument order must follow the module signature: remote repository, local repository, issuer
    // config, logger. Two of these are distinct repository types, so a swap would not compile, but
    // reordering the providers changes the order in which they are resolved.
    return provideOidcDiscoverRemoteUseCase(module, remoteRepositoryProvider.get(), localRepositoryProvider.get(), issuerConfigProvider.get(), logger.get());
  }

  public static OidcDiscoverRemoteUseCase provideOidcDiscoverRemoteUseCase(
      OidcDiscoveryModule2 module, OidcRemoteRepository remoteRepository, OidcLocalRepository localRepository,
      OidcIssuerConfig oidcIssuer, InternalLogger exceptionInterceptor) {
    return Preconditions.checkNotNullFromProvides(module.provideOidcDiscoverRemoteUseCase(remoteRepository, localRepository, oidcIssuer, exceptionInterceptor));
  }
}
