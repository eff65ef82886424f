/*
 * Supplies an IVideoPreloadingManager: get() resolves remote parameters, a MediaSourceCreator and
 * a PlaylistManager from three providers, left to right, and hands all three to the module's
 * providePreloadingManager.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.external.StoryRemoteParams;
import ru.pelraro.cloud.stories.video.preloading.IVideoPreloadingManager;
import ru.pelraro.cloud.stories.video.preloading.PlaylistManager;
import ru.pelraro.cloud.stories.video.utils.MediaSourceCreator;

/**
 * Binds the interface type rather than PlaylistManager, so consumers of this factory see only
 * IVideoPreloadingManager while the concrete manager arrives as an input.
 */
public final class VideoModule_ProvidePlaylistManagerFactory implements Factory<IVideoPreloadingManager> {
  private final VideoModule module;

  private final Provider<StoryRemoteParams> paramsProvider;

  private final Provider<MediaSourceCreator> creatorProvider;

  private final Provider<PlaylistManager> managerProvider;

  private VideoModule_ProvidePlaylistManagerFactory(VideoModule module,
      Provider<StoryRemoteParams> paramsProvider, Provider<MediaSourceCreator> creatorProvider,
      Provider<PlaylistManager> managerProvider) {
    this.module = module;
    this.paramsProvider = paramsProvider;
    this.creatorProvider = creatorProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public IVideoPreloadingManager get() {
    return providePlaylistManager(module, paramsProvider.get(), creatorProvider.get(), managerProvider.get());
  }

  /**
   * What is returned for the given manager is up to the module; this helper only rejects a null
   * result with an exception.
   */
  public static IVideoPreloadingManager providePlaylistManager(VideoModule instance,
      StoryRemoteParams params, MediaSourceCreator creator, PlaylistManager manager) {
    return Preconditions.checkNotNullFromProvides(instance.providePreloadingManager(params, creator, manager));
  }
}
