package ads.settings.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSettingsUseCaseFactory_CreateUpdateUserShortUseCaseFactory implements Factory<team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.ads.settings.api.domain.AdConfigRepository> adConfigRepositoryProvider;

  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository> adSettingsRepositoryProvider;

  private AdSettingsUseCaseFactory_CreateUpdateUserShortUseCaseFactory(dagger.internal.Provider<team.vk.cloud.ads.settings.api.domain.AdConfigRepository> adConfigRepositoryProvider, dagger.internal.Provider<team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository> adSettingsRepositoryProvider) {
    this.adConfigRepositoryProvider = adConfigRepositoryProvider;
    this.adSettingsRepositoryProvider = adSettingsRepositoryProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase get() {
    return createUpdateUserShortUseCase(adConfigRepositoryProvider.get(), adSettingsRepositoryProvider.get());
  }

  public static team.vk.cloud.ads.settings.api.domain.UpdateUserShortUseCase createUpdateUserShortUseCase(team.vk.cloud.ads.settings.api.domain.AdConfigRepository adConfigRepository, team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository adSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(ads.settings.factory.AdSettingsUseCaseFactory.INSTANCE.createUpdateUserShortUseCase(adConfigRepository, adSettingsRepository));
  }
}
