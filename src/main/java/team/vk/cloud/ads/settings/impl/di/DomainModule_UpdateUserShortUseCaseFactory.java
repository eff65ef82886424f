/*
 * Supplies an UpdateUserShortUseCase that combines an AdConfigRepository with an
 * AdSettingsRepository; both are resolved from providers and passed to the
 * AdSettingsUseCaseFactory singleton, and no module instance is involved.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ads.settings.factory.AdSettingsUseCaseFactory;

import team.vk.cloud.ads.settings.api.domain.AdConfigRepository;
import team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase;
import team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository;

public final class DomainModule_UpdateUserShortUseCaseFactory implements Factory<UpdateUserShortUseCase> {
  /**
   * Source of the repository that the DataModule adConfigRepository factory builds.
   */
  private final Provider<AdConfigRepository> adConfigRepositoryProvider;

  /**
   * Source of the repository that the DataModule adSettingsRepository factory builds.
   */
  private final Provider<AdSettingsRepository> adSettingsRepositoryProvider;

  private DomainModule_UpdateUserShortUseCaseFactory(
      Provider<AdConfigRepository> adConfigRepositoryProvider,
      Provider<AdSettingsRepository> adSettingsRepositoryProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.adSettingsRepositoryProvider = adSettingsRepositoryProvider;
  }

  @Override
  public UpdateUserShortUseCase get() {
    // Arguments are evaluated left to right, so the config repository is resolved before the
    // settings repository on every call.
    return updateUserShortUseCase(adConfigRepositoryProvider.get(), adSettingsRepositoryProvider.get());
  }

  public static UpdateUserShortUseCase updateUserShortUseCase(AdConfigRepository adConfigRepository,
      AdSettingsRepository adSettingsRepository) {
    // Argument order matches createUpdateUserShortUseCase: config repository first, then settings
    // repository; a null result throws.
    return Preconditions.checkNotNullFromProvides(AdSettingsUseCaseFactory.INSTANCE.createUpdateUserShortUseCase(adConfigRepository, adSettingsRepository));
  }
}
