/*
 * Builds the GoogleAccMailAuthRepository binding from a GoogleAuthUrlRemoteSource and an
 * ErrorMapper by delegating to GoogleModule. create stores the module and both providers. get()
 * resolves them, remote source first, and passes the values to provideGoogleAccMailAuthRepository,
 * which turns a null module result into a NullPointerException.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAuthUrlRemoteSource;

import app.auth.mapping2.ErrorMapper;

public final class GoogleAccMailAuthRepositoryFactory implements Factory<GoogleAccMailAuthRepository> {
  private final GoogleModule module;

  private final Provider<GoogleAuthUrlRemoteSource> remoteSourceProvider;

  /**
   * Holds the ErrorMapper provider, passed on as the localSource argument.
   */
  private final Provider<ErrorMapper> localSourceProvider;

  private GoogleAccMailAuthRepositoryFactory(GoogleModule module,
      Provider<GoogleAuthUrlRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public GoogleAccMailAuthRepository get() {
    return provideGoogleAccMailAuthRepository(module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static GoogleAccMailAuthRepositoryFactory create(GoogleModule module,
      Provider<GoogleAuthUrlRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> localSourceProvider) {
    return new GoogleAccMailAuthRepositoryFactory(module, remoteSourceProvider, localSourceProvider);
  }

  public static GoogleAccMailAuthRepository provideGoogleAccMailAuthRepository(GoogleModule instance,
      GoogleAuthUrlRemoteSource remoteSource, ErrorMapper localSource) {
    // CloudGoogleGetCodeRepositoryFactory also takes an unqualified ErrorMapper, so both Google
    // repositories are built with an ErrorMapper from the same binding.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleAccMailAuthRepository(remoteSource, localSource));
  }
}
