package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_UserShortRemoteSourceFactory implements Factory<team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource> {
  private final team.vk.cloud.ads.settings.impl.di.DataModule module;

  private final dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.UserShortApi> userShortApiProvider;

  private DataModule_UserShortRemoteSourceFactory(team.vk.cloud.ads.settings.impl.di.DataModule module, dagger.internal.Provider<team.vk.cloud.ads.settings.impl.data.UserShortApi> userShortApiProvider) {
    this.module = module;
    this.userShortApiProvider = userShortApiProvider;
  }

  @Override
  public team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource get() {
    return userShortRemoteSource(module, userShortApiProvider.get());
  }

  public static team.vk.cloud.ads.settings.impl.data.UserShortRemoteSource userShortRemoteSource(team.vk.cloud.ads.settings.impl.di.DataModule instance, team.vk.cloud.ads.settings.impl.data.UserShortApi userShortApi) {
    return Preconditions.checkNotNullFromProvides(instance.userShortRemoteSource(userShortApi));
  }
}
