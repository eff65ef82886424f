package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoryOpeningMetricsTrackerFactory implements Factory<ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> factoryProvider;

  private StoriesFeatureModule_ProvideStoryOpeningMetricsTrackerFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider, dagger.internal.Provider<team.vk.cloud.core.perfomance.TimeTracker.Factory> factoryProvider) {
    this.module = module;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker get() {
    return provideStoryOpeningMetricsTracker(module, storyRemoteParamsProvider.get(), factoryProvider.get());
  }

  public static ru.pelraro.cloud.stories.analytics.StoryOpeningMetricsTracker provideStoryOpeningMetricsTracker(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams, team.vk.cloud.core.perfomance.TimeTracker.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoryOpeningMetricsTracker(storyRemoteParams, factory));
  }
}
