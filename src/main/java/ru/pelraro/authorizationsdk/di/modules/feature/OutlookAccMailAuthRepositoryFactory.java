/*
 * Produces an OutlookAccMailAuthRepository from an OutlookAuthUrlRemoteSource and an OAuthMapper
 * via OutlookModule.provideOutlookAuthRepository. Its remote source input is the type that
 * OutlookAuthUrlRemoteSourceFactory builds.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAuthUrlRemoteSource;

import auth.mapping.OAuthMapper;

public final class OutlookAccMailAuthRepositoryFactory implements Factory<OutlookAccMailAuthRepository> {
  private final OutlookModule module;

  private final Provider<OutlookAuthUrlRemoteSource> authUrlRemoteSourceProvider;

  /**
   * Named as storage, but supplies an OAuthMapper from auth.mapping, which goes to the module
   * second.
   */
  private final Provider<OAuthMapper> authStorageProvider;

  private OutlookAccMailAuthRepositoryFactory(OutlookModule module,
      Provider<OutlookAuthUrlRemoteSource> authUrlRemoteSourceProvider,
      Provider<OAuthMapper> authStorageProvider) {
    this.module = module;
    this.authUrlRemoteSourceProvider = authUrlRemoteSourceProvider;
    this.authStorageProvider = authStorageProvider;
  }

  @Override
  public OutlookAccMailAuthRepository get() {
    // The remote source is resolved first, then the mapper; both are resolved again on every call.
    return provideOutlookAccMailAuthRepository(module, authUrlRemoteSourceProvider.get(), authStorageProvider.get());
  }

  public static OutlookAccMailAuthRepositoryFactory create(OutlookModule module,
      Provider<OutlookAuthUrlRemoteSource> authUrlRemoteSourceProvider,
      Provider<OAuthMapper> authStorageProvider) {
    return new OutlookAccMailAuthRepositoryFactory(module, authUrlRemoteSourceProvider, authStorageProvider);
  }

  public static OutlookAccMailAuthRepository provideOutlookAccMailAuthRepository(
      OutlookModule instance, OutlookAuthUrlRemoteSource authUrlRemoteSource,
      OAuthMapper authStorage) {
    // checkNotNullFromProvides throws a NullPointerException instead of returning a null
    // repository.
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookAuthRepository(authUrlRemoteSource, authStorage));
  }
}
