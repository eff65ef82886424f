package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoModule_ProvidePreloadingManagerFactory implements Factory<ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager> {
  private final ru.pelraro.cloud.stories.di.hilt.VideoModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.video.utils.MediaSourceCreator> mediaSourceCreatorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.video.preloading.PlaylistManager> playlistManagerProvider;

  private VideoModule_ProvidePreloadingManagerFactory(ru.pelraro.cloud.stories.di.hilt.VideoModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.video.utils.MediaSourceCreator> mediaSourceCreatorProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.video.preloading.PlaylistManager> playlistManagerProvider) {
    this.module = module;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
    this.mediaSourceCreatorProvider = mediaSourceCreatorProvider;
    this.playlistManagerProvider = playlistManagerProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager get() {
    return providePreloadingManager(module, storyRemoteParamsProvider.get(), mediaSourceCreatorProvider.get(), playlistManagerProvider.get());
  }

  public static ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager providePreloadingManager(ru.pelraro.cloud.stories.di.hilt.VideoModule instance, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams, ru.pelraro.cloud.stories.video.utils.MediaSourceCreator mediaSourceCreator, ru.pelraro.cloud.stories.video.preloading.PlaylistManager playlistManager) {
    return Preconditions.checkNotNullFromProvides(instance.providePreloadingManager(storyRemoteParams, mediaSourceCreator, playlistManager));
  }
}
