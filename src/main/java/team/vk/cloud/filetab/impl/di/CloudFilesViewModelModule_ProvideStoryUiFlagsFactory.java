package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideStoryUiFlagsFactory implements Factory<app.feature.StoryUiFlags> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private CloudFilesViewModelModule_ProvideStoryUiFlagsFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public app.feature.StoryUiFlags get() {
    return provideStoryUiFlags(providerProvider.get());
  }

  public static app.feature.StoryUiFlags provideStoryUiFlags(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideStoryUiFlags(provider));
  }
}
