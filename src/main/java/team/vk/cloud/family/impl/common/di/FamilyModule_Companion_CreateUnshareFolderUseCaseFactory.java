package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyModule_Companion_CreateUnshareFolderUseCaseFactory implements Factory<team.vk.cloud.family.api.domain.UnsharePelriNexUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexRepository> pelriNexRepositoryProvider;

  private FamilyModule_Companion_CreateUnshareFolderUseCaseFactory(dagger.internal.Provider<team.vk.cloud.family.api.data.PelriNexRepository> pelriNexRepositoryProvider) {
    this.pelriNexRepositoryProvider = pelriNexRepositoryProvider;
  }

  @Override
  public team.vk.cloud.family.api.domain.UnsharePelriNexUseCase get() {
    return createUnshareFolderUseCase(pelriNexRepositoryProvider.get());
  }

  public static team.vk.cloud.family.api.domain.UnsharePelriNexUseCase createUnshareFolderUseCase(team.vk.cloud.family.api.data.PelriNexRepository pelriNexRepository) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.family.impl.common.di.FamilyModule.Companion.createUnshareFolderUseCase(pelriNexRepository));
  }
}
