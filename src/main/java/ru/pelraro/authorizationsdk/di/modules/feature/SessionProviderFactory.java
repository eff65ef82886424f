/*
 * Supplies a SessionLoader by resolving AuthRepository2 and passing it to
 * StartEsiaAuthModule.createExchangeEsiaAccountInteractor; the result must be non-null, or
 * checkNotNullFromProvides throws.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.vkid3.SessionLoader;
import esiarepository.AuthRepository2;

public final class SessionProviderFactory implements Factory<SessionLoader> {
  private final StartEsiaAuthModule module;

  /**
   * SessionUseCaseFactory takes the same AuthRepository2 input, so both objects are built over
   * whatever repository the graph binds for that type.
   */
  private final Provider<AuthRepository2> repository;

  private SessionProviderFactory(StartEsiaAuthModule module, Provider<AuthRepository2> repository) {
    this.module = module;
    this.repository = repository;
  }

  @Override
  public SessionLoader get() {
    return provideSessionProvider(module, repository.get());
  }

  public static SessionProviderFactory create(StartEsiaAuthModule module,
      Provider<AuthRepository2> repository) {
    return new SessionProviderFactory(module, repository);
  }

  public static SessionLoader provideSessionProvider(StartEsiaAuthModule module,
      AuthRepository2 repository) {
    return Preconditions.checkNotNullFromProvides(module.createExchangeEsiaAccountInteractor(repository));
  }
}
