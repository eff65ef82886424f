/*
 * Fills three fields of a StoryViewerFragment by direct assignment: ioDispatcher, imageLoader and
 * storyRemoteParams. injectMembers takes one value from each provider and passes it to the
 * matching static method. Each static method can also be called on its own to set a single field.
 */
package ru.pelraro.cloud.stories.ui.viewer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.stories.di.ImageLoader;
import ru.pelraro.cloud.stories.external.StoryRemoteParams;

public final class StoryViewerFragment_MembersInjector implements MembersInjector<StoryViewerFragment> {
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<StoryRemoteParams> storyRemoteParamsProvider;

  /**
   * Only keeps the providers; none is read until injectMembers runs.
   */
  private StoryViewerFragment_MembersInjector(Provider<CoroutineDispatcher> ioDispatcherProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<StoryRemoteParams> storyRemoteParamsProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
  }

  @Override
  public void injectMembers(StoryViewerFragment instance) {
    // Each call asks every provider anew, so whether repeated injections see the same object
    // depends on how that provider is bound.
    injectIoDispatcher(instance, ioDispatcherProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectStoryRemoteParams(instance, storyRemoteParamsProvider.get());
  }

  public static void injectImageLoader(StoryViewerFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectIoDispatcher(StoryViewerFragment instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void injectStoryRemoteParams(StoryViewerFragment instance,
      StoryRemoteParams storyRemoteParams) {
    instance.storyRemoteParams = storyRemoteParams;
  }
}
