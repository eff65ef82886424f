/*
 * Supplies an OutlookAuthInteractorFactory to Dagger by passing a java.io.File, an
 * OutlookOauthParamsFactory and an OutlookAccMailAuthRepository to
 * OutlookModule.provideOutlookAuthUseCase. create captures the three providers, get queries them
 * on every call, and their values go through the static proxyProvide.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

import app.auth.oauth2.OutlookOauthParamsFactory;
import ru.pelraro.authorizationsdk.feature.outlook.data.OutlookAccMailAuthRepository;
import ru.pelraro.authorizationsdk.feature.outlook.domain.OutlookAuthInteractorFactory;

public final class OutlookAuthRepositoryFactory implements Factory<OutlookAuthInteractorFactory> {
  private final OutlookModule module;

  /**
   * Supplies the File passed first to provideOutlookAuthUseCase.
   */
  private final Provider<File> fileProvider;

  /**
   * Supplies the OutlookOauthParamsFactory passed second.
   */
  private final Provider<OutlookOauthParamsFactory> secureStorageProvider;

  /**
   * Supplies the OutlookAccMailAuthRepository passed third.
   */
  private final Provider<OutlookAccMailAuthRepository> repositoryProvider;

  private OutlookAuthRepositoryFactory(OutlookModule module, Provider<File> fileProvider,
      Provider<OutlookOauthParamsFactory> secureStorageProvider,
      Provider<OutlookAccMailAuthRepository> repositoryProvider) {
    this.module = module;
    this.fileProvider = fileProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OutlookAuthInteractorFactory get() {
    // Each call resolves the providers again in the order File, params, repository and calls
    // provideOutlookAuthUseCase anew.
    return proxyProvide(module, fileProvider.get(), secureStorageProvider.get(), repositoryProvider.get());
  }

  public static OutlookAuthRepositoryFactory create(OutlookModule module,
      Provider<File> fileProvider, Provider<OutlookOauthParamsFactory> secureStorageProvider,
      Provider<OutlookAccMailAuthRepository> repositoryProvider) {
    return new OutlookAuthRepositoryFactory(module, fileProvider, secureStorageProvider, repositoryProvider);
  }

  public static OutlookAuthInteractorFactory proxyProvide(OutlookModule instance, File file,
      OutlookOauthParamsFactory secureStorage, OutlookAccMailAuthRepository repository) {
    // Throws NullPointerException through checkNotNullFromProvides if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOutlookAuthUseCase(file, secureStorage, repository));
  }
}
