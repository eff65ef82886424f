package ads.settings.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSettingsUseCaseFactory_CreateGetUserAdsEnabledUseCaseFactory implements Factory<team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase> {
  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider;

  private AdSettingsUseCaseFactory_CreateGetUserAdsEnabledUseCaseFactory(dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider) {
    this.adSettingsLocalSourceProvider = adSettingsLocalSourceProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase get() {
    return createGetUserAdsEnabledUseCase(adSettingsLocalSourceProvider.get());
  }

  public static team.vk.cloud.ads.settings.api.domain.GetUserAdsEnabledUseCase createGetUserAdsEnabledUseCase(team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource adSettingsLocalSource) {
    return Preconditions.checkNotNullFromProvides(ads.settings.factory.AdSettingsUseCaseFactory.INSTANCE.createGetUserAdsEnabledUseCase(adSettingsLocalSource));
  }
}
