/*
 * Supplies a VkidExchangeUseCase by resolving AuthRepository2 and handing it to
 * StartEsiaAuthModule.createStartEsiaAuthInteractor, failing with a NullPointerException if the
 * module returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.vkid3.VkidExchangeUseCase;
import esiarepository.AuthRepository2;

public final class SessionUseCaseFactory implements Factory<VkidExchangeUseCase> {
  private final StartEsiaAuthModule module;

  private final Provider<AuthRepository2> repository;

  private SessionUseCaseFactory(StartEsiaAuthModule module, Provider<AuthRepository2> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public VkidExchangeUseCase get() {
    // Each call fetches the repository and calls the module anew; whether successive use cases
    // share one repository depends on what that provider returns.
    return provideSessionUseCase(module, repository.get());
  }

  public static SessionUseCaseFactory create(StartEsiaAuthModule module,
      Provider<AuthRepository2> repository) {
    return new SessionUseCaseFactory(module, repository);
  }

  public static VkidExchangeUseCase provideSessionUseCase(StartEsiaAuthModule module,
      AuthRepository2 repository) {
    return Preconditions.checkNotNullFromProvides(module.createStartEsiaAuthInteractor(repository));
  }
}
