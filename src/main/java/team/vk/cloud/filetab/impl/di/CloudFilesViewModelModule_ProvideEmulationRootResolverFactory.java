package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideEmulationRootResolverFactory implements Factory<team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver> {
  private final dagger.internal.Provider<app.feature.StoryFeatureHost> storyFeatureHostProvider;

  private final dagger.internal.Provider<app.feature.StoryUiFlags> storyUiFlagsProvider;

  private CloudFilesViewModelModule_ProvideEmulationRootResolverFactory(dagger.internal.Provider<app.feature.StoryFeatureHost> storyFeatureHostProvider, dagger.internal.Provider<app.feature.StoryUiFlags> storyUiFlagsProvider) {
    this.storyFeatureHostProvider = storyFeatureHostProvider;
    this.storyUiFlagsProvider = storyUiFlagsProvider;
  }

  @Override
  public team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver get() {
    return provideEmulationRootResolver(storyFeatureHostProvider.get(), storyUiFlagsProvider.get());
  }

  public static team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver provideEmulationRootResolver(app.feature.StoryFeatureHost storyFeatureHost, app.feature.StoryUiFlags storyUiFlags) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideEmulationRootResolver(storyFeatureHost, storyUiFlags));
  }
}
