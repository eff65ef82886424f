/*
 * Builds an OKAuthRemoteSource through OkAuthModule.provideOKAuthRemoteSource from the common
 * external account mail API, an OkTokenApi and an InternalLogger. create stores the three
 * providers, and get resolves them in that order on every call. The static provide method passes
 * them on and rejects a null result. The same OkTokenApi type also feeds
 * CloudGoogleRepositoryFactory.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.data.externalaccount.CommonExternalAccMailApi;
import ru.pelraro.authorizationsdk.data.externalaccount.OkTokenApi;
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRemoteSource;
import ru.pelraro.util.log.InternalLogger;

public final class OkAuthRemoteSourceFactory implements Factory<OKAuthRemoteSource> {
  private final OkAuthModule module;

  /**
   * Named as a config, but supplies the CommonExternalAccMailApi, the first module argument.
   */
  private final Provider<CommonExternalAccMailApi> externalAccountConfigProvider;

  /**
   * Named as a session, but supplies the OkTokenApi, the second module argument.
   */
  private final Provider<OkTokenApi> externalAccountSessionProvider;

  private final Provider<InternalLogger> loggerProvider;

  private OkAuthRemoteSourceFactory(OkAuthModule module,
      Provider<CommonExternalAccMailApi> externalAccountConfigProvider,
      Provider<OkTokenApi> externalAccountSessionProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.externalAccountConfigProvider = externalAccountConfigProvider;
    this.externalAccountSessionProvider = externalAccountSessionProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public OKAuthRemoteSource get() {
    // Resolution follows argument order, so a failing API provider prevents the token API and
    // logger lookups.
    return provideOkAuthRemoteSource(module, externalAccountConfigProvider.get(), externalAccountSessionProvider.get(), loggerProvider.get());
  }

  public static OkAuthRemoteSourceFactory create(OkAuthModule module,
      Provider<CommonExternalAccMailApi> externalAccountConfigProvider,
      Provider<OkTokenApi> externalAccountSessionProvider,
      Provider<InternalLogger> loggerProvider) {
    return new OkAuthRemoteSourceFactory(module, externalAccountConfigProvider, externalAccountSessionProvider, loggerProvider);
  }

  public static OKAuthRemoteSource provideOkAuthRemoteSource(OkAuthModule instance,
      CommonExternalAccMailApi externalAccountConfig, OkTokenApi externalAccountSession,
      InternalLogger logger) {
    // Throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOKAuthRemoteSource(externalAccountConfig, externalAccountSession, logger));
  }
}
