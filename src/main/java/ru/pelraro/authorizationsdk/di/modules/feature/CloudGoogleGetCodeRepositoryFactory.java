/*
 * Builds a CloudGoogleGetCodeRepository for Dagger from two dependencies: a
 * CloudGoogleGetCodeRemoteSource, the type CloudGoogleGetCodeRemoteSourceFactory produces, and an
 * ErrorMapper. Each get() fetches both from their providers, remote source first. It then
 * delegates to GoogleModule's provideCloudGoogleGetCodeRepository through the static provide
 * method, which throws on a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRemoteSource;
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleGetCodeRepository;

import app.auth.mapping2.ErrorMapper;

public final class CloudGoogleGetCodeRepositoryFactory implements Factory<CloudGoogleGetCodeRepository> {
  private final GoogleModule module;

  private final Provider<CloudGoogleGetCodeRemoteSource> remoteSourceProvider;

  /**
   * Holds the ErrorMapper provider; the module receives its value as the second argument, named
   * localSource.
   */
  private final Provider<ErrorMapper> localSourceProvider;

  private CloudGoogleGetCodeRepositoryFactory(GoogleModule module,
      Provider<CloudGoogleGetCodeRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> localSourceProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.localSourceProvider = localSourceProvider;
  }

  @Override
  public CloudGoogleGetCodeRepository get() {
    // Nothing is cached here, so every call yields whatever the providers and the module return at
    // that moment.
    return provideCloudGoogleGetCodeRepository(module, remoteSourceProvider.get(), localSourceProvider.get());
  }

  public static CloudGoogleGetCodeRepositoryFactory create(GoogleModule module,
      Provider<CloudGoogleGetCodeRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> localSourceProvider) {
    return new CloudGoogleGetCodeRepositoryFactory(module, remoteSourceProvider, localSourceProvider);
  }

  public static CloudGoogleGetCodeRepository provideCloudGoogleGetCodeRepository(GoogleModule instance,
      CloudGoogleGetCodeRemoteSource remoteSource, ErrorMapper localSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideCloudGoogleGetCodeRepository(remoteSource, localSource));
  }
}
