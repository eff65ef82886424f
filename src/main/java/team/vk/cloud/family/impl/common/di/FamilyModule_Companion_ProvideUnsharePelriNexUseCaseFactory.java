/*
 * Builds UnsharePelriNexUseCase through FamilyModule.Companion.createUnshareFolderUseCase, from
 * the PelriNexRepository its provider yields on each get() call.
 */
package team.vk.cloud.family.impl.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.family.api.data.PelriNexRepository;
import team.vk.cloud.family.api.domain.UnsharePelriNexUseCase;

/**
 * Dagger factory for UnsharePelriNexUseCase. It mirrors the share factory and uses the same
 * repository type.
 */
public final class FamilyModule_Companion_ProvideUnsharePelriNexUseCaseFactory implements Factory<UnsharePelriNexUseCase> {
  private final Provider<PelriNexRepository> repositoryProvider;

  private FamilyModule_Companion_ProvideUnsharePelriNexUseCaseFactory(
      Provider<PelriNexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UnsharePelriNexUseCase get() {
    // The share factory takes the same provider type, so both use cases are fed by a binding for
    // PelriNexRepository.
    return provideUnsharePelriNexUseCase(repositoryProvider.get());
  }

  public static UnsharePelriNexUseCase provideUnsharePelriNexUseCase(
      PelriNexRepository repository) {
    // checkNotNullFromProvides turns a null from the companion method into a NullPointerException,
    // so a use case that reaches callers is never null.
    return Preconditions.checkNotNullFromProvides(FamilyModule.Companion.createUnshareFolderUseCase(repository));
  }
}
