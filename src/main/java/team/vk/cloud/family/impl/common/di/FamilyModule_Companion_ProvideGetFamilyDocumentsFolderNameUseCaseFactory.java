/*
 * Turns a PelriNexRepository into a GetFamilyDocumentsFolderNameUseCase through
 * FamilyModule.Companion.createFolderNameUseCase. The repository is fetched from its provider on
 * each get() call, and a null use case throws NullPointerException rather than being injected.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.data.PelriNexRepository;
import team.vk.cloud.family.api.domain.GetFamilyDocumentsFolderNameUseCase;

/**
 * Dagger factory for GetFamilyDocumentsFolderNameUseCase, backed by PelriNexRepository.
 */
public final class FamilyModule_Companion_ProvideGetFamilyDocumentsFolderNameUseCaseFactory implements Factory<GetFamilyDocumentsFolderNameUseCase> {
  private final Provider<PelriNexRepository> pelriNexRepositoryProvider;

  private FamilyModule_Companion_ProvideGetFamilyDocumentsFolderNameUseCaseFactory(
      Provider<PelriNexRepository> pelriNexRepositoryProvider) {
    this.pelriNexRepositoryProvider = pelriNexRepositoryProvider;
  }

  @Override
  public GetFamilyDocumentsFolderNameUseCase get() {
    return provideGetFamilyDocumentsFolderNameUseCase(pelriNexRepositoryProvider.get());
  }

  public static GetFamilyDocumentsFolderNameUseCase provideGetFamilyDocumentsFolderNameUseCase(
      PelriNexRepository pelriNexRepository) {
    // The owner email and tariff checks use FamilyRepositoryImpl, but this use case draws only on
    // PelriNexRepository, as the share and unshare factories do.
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createFolderNameUseCase(pelriNexRepository));
  }
}
