package ru.pelraro.cloud.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackersModule_ProvideStoryViewerStateHolderFactory implements Factory<ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder> {
  private AnalyticsTrackersModule_ProvideStoryViewerStateHolderFactory() {
  }

  @Override
  public ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder get() {
    return provideStoryViewerStateHolder();
  }

  public static ru.pelraro.cloud.stories.analytics.StoryViewerStateHolder provideStoryViewerStateHolder() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.analytics.di.AnalyticsTrackersModule.INSTANCE.provideStoryViewerStateHolder());
  }
}
