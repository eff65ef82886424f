/*
 * Builds OKAuthRepository from an OKAuthRemoteSource and an OKAuthRequestMapper via OkAuthModule's
 * provideOKAuthRepository. get() resolves the remote source, then the mapper, and passes both to
 * the static provideOkAuthRepository, which rejects a null result. The repository is the type
 * OkAuthInteractorFactory takes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRemoteSource;
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRepository;
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRequestMapper;

public final class OkAuthRepositoryFactory implements Factory<OKAuthRepository> {
  private final OkAuthModule module;

  private final Provider<OKAuthRemoteSource> remoteSourceProvider;

  /**
   * Holds the OKAuthRequestMapper provider, the type OkAuthLocalSourceFactory produces; its value
   * is passed as localSource.
   */
  private final Provider<OKAuthRequestMapper> localSourceProvider;

  private OkAuthRepositoryFactory(OkAuthModule module,
      Provider<OKAuthRemoteSource> remoteSourceProvider,
      Provider<OKAuthRequestMapper> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public OKAuthRepository get() {
    // Each call builds through the module again, so the remote source and the mapper are requested
    // again too.
    return provideOkAuthRepository(module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static OkAuthRepositoryFactory create(OkAuthModule module,
      Provider<OKAuthRemoteSource> remoteSourceProvider,
      Provider<OKAuthRequestMapper> localSourceProvider) {
    return new OkAuthRepositoryFactory(module, remoteSourceProvider, localSourceProvider);
  }

  public static OKAuthRepository provideOkAuthRepository(OkAuthModule instance,
      OKAuthRemoteSource remoteSource, OKAuthRequestMapper localSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideOKAuthRepository(remoteSource, localSource));
  }
}
