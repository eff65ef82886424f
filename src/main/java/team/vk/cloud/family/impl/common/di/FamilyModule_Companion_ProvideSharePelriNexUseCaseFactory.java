/*
 * Builds SharePelriNexUseCase by handing the PelriNexRepository, fetched from its provider on each
 * get() call, to FamilyModule.Companion.createShareFolderUseCase.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.data.PelriNexRepository;
import team.vk.cloud.family.api.domain.SharePelriNexUseCase;

/**
 * Dagger factory for SharePelriNexUseCase over PelriNexRepository.
 */
public final class FamilyModule_Companion_ProvideSharePelriNexUseCaseFactory implements Factory<SharePelriNexUseCase> {
  private final Provider<PelriNexRepository> repositoryProvider;

  private FamilyModule_Companion_ProvideSharePelriNexUseCaseFactory(
      Provider<PelriNexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SharePelriNexUseCase get() {
    // This factory caches nothing; each call goes through the companion method again.
    return provideSharePelriNexUseCase(repositoryProvider.get());
  }

  public static SharePelriNexUseCase provideSharePelriNexUseCase(
      PelriNexRepository repository) {
    // A null from createShareFolderUseCase throws NullPointerException here, so no null use case
    // is injected.
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createShareFolderUseCase(repository));
  }
}
