package ads.settings.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSettingsUseCaseFactory_CreateGetUserAdsEnabledSyncUseCaseFactory implements Factory<team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider;

  private AdSettingsUseCaseFactory_CreateGetUserAdsEnabledSyncUseCaseFactory(dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider) {
    this.adSettingsLocalSourceProvider = adSettingsLocalSourceProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase get() {
    return createGetUserAdsEnabledSyncUseCase(adSettingsLocalSourceProvider.get());
  }

  public static team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledSyncUseCase createGetUserAdsEnabledSyncUseCase(team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource adSettingsLocalSource) {
    return Preconditions.checkNotNullFromProvides(ads.settings.factory.AdSettingsUseCaseFactory.INSTANCE.createGetUserAdsEnabledSyncUseCase(adSettingsLocalSource));
  }
}
