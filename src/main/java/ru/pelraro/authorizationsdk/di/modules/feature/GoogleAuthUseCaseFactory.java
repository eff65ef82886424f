/*
 * Assembles a GoogleAuthUseCase through GoogleModule.provideGoogleDomainAuthInteractor from six
 * dependencies: a File, the account mail auth repository, an OauthParamsProviderFactory, a
 * GoogleRepository, a CloudAuthConfig and a CloudGoogleNativeTokenExchange. The factory stores
 * only providers, so get resolves all six on each call and then delegates to the static
 * provideGoogleAuthUseCase. Its GoogleRepository input has the type that GoogleRepositoryFactory
 * produces.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

import app.cloud.config.CloudAuthConfig;
import oauth.OauthParamsProviderFactory;

import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.google.common.data.GoogleRepository;
import ru.pelraro.authorizationsdk.feature.google.common.data.cloud.CloudGoogleNativeTokenExchange;
import ru.pelraro.authorizationsdk.feature.google.common.domain.GoogleAuthUseCase;

public final class GoogleAuthUseCaseFactory implements Factory<GoogleAuthUseCase> {
  private final GoogleModule module;

  /**
   * A plain File from the graph; the path it names is decided by whatever binds it.
   */
  private final Provider<File> fileProvider;

  private final Provider<GoogleAccMailAuthRepository> accMailAuthRepositoryProvider;

  /**
   * Named as a cache, but supplies an OauthParamsProviderFactory, which goes to the module third,
   * between the mail auth repository and the GoogleRepository.
   */
  private final Provider<OauthParamsProviderFactory> authCacheProvider;

  private final Provider<GoogleRepository> googleRepositoryProvider;

  /**
   * Supplies a CloudAuthConfig, the same type that CloudGoogleRepositoryFactory takes as its
   * session input.
   */
  private final Provider<CloudAuthConfig> sessionStoreProvider;

  private final Provider<CloudGoogleNativeTokenExchange> cloudTokenSourceProvider;

  private GoogleAuthUseCaseFactory(GoogleModule module, Provider<File> fileProvider,
      Provider<GoogleAccMailAuthRepository> accMailAuthRepositoryProvider,
      Provider<OauthParamsProviderFactory> authCacheProvider,
      Provider<GoogleRepository> googleRepositoryProvider,
      Provider<CloudAuthConfig> sessionStoreProvider,
      Provider<CloudGoogleNativeTokenExchange> cloudTokenSourceProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
    this.accMailAuthRepositoryProvider = accMailAuthRepositoryProvider;
    this.authCacheProvider = authCacheProvider;
    this.googleRepositoryProvider = googleRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.cloudTokenSourceProvider = cloudTokenSourceProvider;
  }

  @Override
  public GoogleAuthUseCase get() {
    // Providers are resolved left to right in the module's parameter order. An exception from any
    // of them skips the remaining lookups and the module call.
    return provideGoogleAuthUseCase(module, fileProvider.get(), accMailAuthRepositoryProvider.get(), authCacheProvider.get(), googleRepositoryProvider.get(), sessionStoreProvider.get(), cloudTokenSourceProvider.get());
  }

  public static GoogleAuthUseCaseFactory create(GoogleModule module,
      Provider<File> fileProvider,
      Provider<GoogleAccMailAuthRepository> accMailAuthRepositoryProvider,
      Provider<OauthParamsProviderFactory> authCacheProvider,
      Provider<GoogleRepository> googleRepositoryProvider,
      Provider<CloudAuthConfig> sessionStoreProvider,
      Provider<CloudGoogleNativeTokenExchange> cloudTokenSourceProvider) {
    return new GoogleAuthUseCaseFactory(module, fileProvider, accMailAuthRepositoryProvider, authCacheProvider, googleRepositoryProvider, sessionStoreProvider, cloudTokenSourceProvider);
  }

  public static GoogleAuthUseCase provideGoogleAuthUseCase(GoogleModule instance, File file,
      GoogleAccMailAuthRepository accMailAuthRepository,
      OauthParamsProviderFactory authCache, GoogleRepository googleRepository,
      CloudAuthConfig sessionStore, CloudGoogleNativeTokenExchange cloudTokenSource) {
    // This call must keep the module method's parameter order. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleDomainAuthInteractor(file, accMailAuthRepository, authCache, googleRepository, sessionStore, cloudTokenSource));
  }
}
