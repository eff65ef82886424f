/*
 * Builds a GoogleRepository from a GoogleRemoteSource and an ErrorMapper via
 * GoogleModule.provideGoogleRepository. The two inputs have the types made by
 * GoogleRemoteSourceFactory and GoogleRemoteConfigFactory. The resulting repository is a type that
 * GoogleAuthUseCaseFactory takes in turn.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.auth.mapping2.ErrorMapper;

import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRemoteSource;
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRepository;

public final class GoogleRepositoryFactory implements Factory<GoogleRepository> {
  private final GoogleModule module;

  private final Provider<GoogleRemoteSource> remoteSourceProvider;

  /**
   * Named as a config, but supplies the ErrorMapper, which goes to the module as its second
   * argument.
   */
  private final Provider<ErrorMapper> remoteConfigProvider;

  private GoogleRepositoryFactory(GoogleModule module,
      Provider<GoogleRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> remoteConfigProvider) {
    this.module = module;
    this.remoteSourceProvider = remoteSourceProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public GoogleRepository get() {
    // The remote source is resolved before the mapper on every call; neither is cached here.
    return provideGoogleRepository(module, remoteSourceProvider.get(), remoteConfigProvider.get());
  }

  public static GoogleRepositoryFactory create(GoogleModule module,
      Provider<GoogleRemoteSource> remoteSourceProvider,
      Provider<ErrorMapper> remoteConfigProvider) {
    return new GoogleRepositoryFactory(module, remoteSourceProvider, remoteConfigProvider);
  }

  public static GoogleRepository provideGoogleRepository(GoogleModule instance,
      GoogleRemoteSource remoteSource, ErrorMapper config) {
    // A null repository from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleRepository(remoteSource, config));
  }
}
