/*
 * Supplies a DeepLinkViewModelState.Factory that DeepLinkModule builds from the Application and a
 * DeepLinkRepository. get() resolves both providers in that order and passes the results to the
 * module's provideDeepLinkViewModelStateFactory.
 */
package ru.pelraro.cloud.di.module.deeplink;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.presentation.deeplink.DeepLinkViewModelState;
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository;

public final class DeepLinkModule_ProvideDeepLinkViewModelStateFactoryFactory implements Factory<DeepLinkViewModelState.Factory> {
  private final DeepLinkModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Asked again on every get(), so the repository handed to the module is whatever this provider
   * returns at that moment. This class keeps no copy of it.
   */
  private final Provider<DeepLinkRepository> repositoryProvider;

  private DeepLinkModule_ProvideDeepLinkViewModelStateFactoryFactory(DeepLinkModule module,
      Provider<Application> applicationProvider,
      Provider<DeepLinkRepository> repositoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeepLinkViewModelState.Factory get() {
    return provideDeepLinkViewModelStateFactory(module, applicationProvider.get(), repositoryProvider.get());
  }

  public static DeepLinkViewModelState.Factory provideDeepLinkViewModelStateFactory(
      DeepLinkModule instance, Application application, DeepLinkRepository deepLinkRepository) {
    // A null from the module throws a NullPointerException. The static method also serves callers
    // that already hold the Application and repository.
    return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkViewModelStateFactory(application, deepLinkRepository));
  }
}
