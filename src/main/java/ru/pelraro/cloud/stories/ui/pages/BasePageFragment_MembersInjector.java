/*
 * Sets four dependencies of a BasePageFragment from the providers given to the constructor.
 * injectMembers asks each provider for a value in a fixed order and passes it to a static setter,
 * which writes the matching field of the fragment directly. Because the setters are static and
 * public, another injector can also call them one at a time.
 */
package ru.pelraro.cloud.stories.ui.pages;

import dagger.MembersInjector;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.analytics.StoryContentLoadingEventSender;
import ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker;
import ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder;
import ru.pelraro.cloud.stories.external.StoryRemoteParams;

public final class BasePageFragment_MembersInjector implements MembersInjector<BasePageFragment> {
  /**
   * Each provider is asked for a value on every injectMembers call, and whether that value is new
   * or shared depends on its binding.
   */
  private final Provider<StoryViewerStateHolder> viewerStateHolderProvider;

  private final Provider<StoryContentLoadingEventSender> contentLoadingEventSenderProvider;

  private final Provider<StoryOpeningMetricsTracker> openingMetricsTrackerProvider;

  private final Provider<StoryRemoteParams> remoteParamsProvider;

  private BasePageFragment_MembersInjector(Provider<StoryViewerStateHolder> viewerStateHolderProvider,
      Provider<StoryContentLoadingEventSender> contentLoadingEventSenderProvider,
      Provider<StoryOpeningMetricsTracker> openingMetricsTrackerProvider,
      Provider<StoryRemoteParams> remoteParamsProvider) {
    this.viewerStateHolderProvider = viewerStateHolderProvider;
    this.contentLoadingEventSenderProvider = contentLoadingEventSenderProvider;
    this.openingMetricsTrackerProvider = openingMetricsTrackerProvider;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  /**
   * Each value is fetched just before it is set, so a provider that throws leaves the earlier
   * fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(BasePageFragment instance) {
    injectStoryViewerStateHolder(instance, viewerStateHolderProvider.get());
    injectStoryContentLoadingEventSender(instance, contentLoadingEventSenderProvider.get());
    injectStoryOpeningMetricsTracker(instance, openingMetricsTrackerProvider.get());
    injectStoryRemoteParams(instance, remoteParamsProvider.get());
  }

  /**
   * Writes the field with no null check, so a null argument leaves the field null.
   */
  public static void injectStoryViewerStateHolder(BasePageFragment instance,
      StoryViewerStateHolder storyViewerStateHolder) {
    instance.storyViewerStateHolder = storyViewerStateHolder;
  }

  public static void injectStoryContentLoadingEventSender(BasePageFragment instance,
      StoryContentLoadingEventSender storyContentLoadingEventSender) {
    instance.storyContentLoadingEventSender = storyContentLoadingEventSender;
  }

  public static void injectStoryOpeningMetricsTracker(BasePageFragment instance,
      StoryOpeningMetricsTracker storyOpeningMetricsTracker) {
    instance.storyOpeningMetricsTracker = storyOpeningMetricsTracker;
  }

  public static void injectStoryRemoteParams(BasePageFragment instance,
      StoryRemoteParams storyRemoteParams) {
    instance.storyRemoteParams = storyRemoteParams;
  }
}
