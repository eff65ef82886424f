/*
 * Supplies the OKAuthInteractor binding. Each get() pulls an OKAuthRepository from its provider
 * and passes it to OkAuthModule's provideOKAuthInteractor through the static
 * provideOkAuthInteractor.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthRepository;
import ru.pelraro.authorizationsdk.feature.ok.domain.OKAuthInteractor;

public final class OkAuthInteractorFactory implements Factory<OKAuthInteractor> {
  private final OkAuthModule module;

  /**
   * OKAuthRepository is the type OkAuthRepositoryFactory produces from the same module.
   */
  private final Provider<OKAuthRepository> repositoryProvider;

  private OkAuthInteractorFactory(OkAuthModule module,
      Provider<OKAuthRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OKAuthInteractor get() {
    return provideOkAuthInteractor(module, repositoryProvider.get());
  }

  public static OkAuthInteractorFactory create(OkAuthModule module,
      Provider<OKAuthRepository> repositoryProvider) {
    return new OkAuthInteractorFactory(module, repositoryProvider);
  }

  public static OKAuthInteractor provideOkAuthInteractor(OkAuthModule instance,
      OKAuthRepository repository) {
    // A null interactor from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideOKAuthInteractor(repository));
  }
}
