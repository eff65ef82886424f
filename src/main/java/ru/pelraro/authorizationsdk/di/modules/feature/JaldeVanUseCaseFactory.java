/*
 * Wraps a GrayVkidRepository into a GrayVkidPasswordUseCase via VkIdModule.provideGrayVkidUseCase.
 * get resolves the repository on each call, and the static method rejects a null result.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import auth.vkid4.GrayVkidRepository;

import ru.pelraro.authorizationsdk.feature.vkid.domain.usecase.GrayVkidPasswordUseCase;

public final class JaldeVanUseCaseFactory implements Factory<GrayVkidPasswordUseCase> {
  private final VkIdModule module;

  /**
   * Takes the type that VkIdRepositoryFactory2 produces.
   */
  private final Provider<GrayVkidRepository> repositoryProvider;

  private JaldeVanUseCaseFactory(VkIdModule module, Provider<GrayVkidRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GrayVkidPasswordUseCase get() {
    // Each call asks the repository provider again, so whether one repository is reused depends on
    // that provider.
    return provideJaldeVanUseCase(module, repositoryProvider.get());
  }

  public static JaldeVanUseCaseFactory create(VkIdModule module,
      Provider<GrayVkidRepository> repositoryProvider) {
    return new JaldeVanUseCaseFactory(module, repositoryProvider);
  }

  public static GrayVkidPasswordUseCase provideJaldeVanUseCase(VkIdModule instance,
      GrayVkidRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGrayVkidUseCase(repository));
  }
}
