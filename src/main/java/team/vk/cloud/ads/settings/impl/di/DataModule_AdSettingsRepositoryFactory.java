package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_AdSettingsRepositoryFactory implements Factory<team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository> {
  private final team.vk.cloud.ads.settings.impl.di.DataModule module;

  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource> userShortRemoteSourceProvider;

  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider;

  private DataModule_AdSettingsRepositoryFactory(team.vk.cloud.ads.settings.impl.di.DataModule module, dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource> userShortRemoteSourceProvider, dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource> adSettingsLocalSourceProvider) {
    this.module = module;
    this.userShortRemoteSourceProvider = userShortRemoteSourceProvider;
    this.adSettingsLocalSourceProvider = adSettingsLocalSourceProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository get() {
    return adSettingsRepository(module, userShortRemoteSourceProvider.get(), adSettingsLocalSourceProvider.get());
  }

  public static team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository adSettingsRepository(team.vk.cloud.ads.settings.impl.di.DataModule instance, team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource userShortRemoteSource, team.vk.cloud.ads.settings.impl.data.AdSettingsLocalSource adSettingsLocalSource) {
    return Preconditions.checkNotNullFromProvides(instance.adSettingsRepository(userShortRemoteSource, adSettingsLocalSource));
  }
}
