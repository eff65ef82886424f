package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateShareFolderUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.SharePelriNexUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexRepository> pelriNexRepositoryProvider;

  private FamilyModule_Companion_CreateShareFolderUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexRepository> pelriNexRepositoryProvider) {
    this.pelriNexRepositoryProvider = pelriNexRepositoryProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.SharePelriNexUseCase get() {
    return createShareFolderUseCase(pelriNexRepositoryProvider.get());
  }

  public static team.vk.cloud.family.api.domain.SharePelriNexUseCase createShareFolderUseCase(team.vk.cloud.family.api.data.PelriNexRepository pelriNexRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createShareFolderUseCase(pelriNexRepository));
  }
}
