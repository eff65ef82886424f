package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideFeatureEnabledFactory implements Factory<billing4.FeatureEnabled> {
  private final dagger.internal.Provider<ru.pelraro.cloud.remoteconfig.RemoteConfig> remoteConfigProvider;

  private CloudFilesViewModelModule_ProvideFeatureEnabledFactory(dagger.internal.Provider<ru.pelraro.cloud.remoteconfig.RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public billing4.FeatureEnabled get() {
    return provideFeatureEnabled(remoteConfigProvider.get());
  }

  public static billing4.FeatureEnabled provideFeatureEnabled(ru.pelraro.cloud.remoteconfig.RemoteConfig remoteConfig) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideFeatureEnabled(remoteConfig));
  }
}
