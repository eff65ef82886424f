package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideFeatureStoryEventListenerFactory implements Factory<ru.pelraro.cloud.feature.stories.StoryEventListener> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private StoriesFeatureModule_ProvideFeatureStoryEventListenerFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.feature.stories.StoryEventListener get() {
    return provideFeatureStoryEventListener(module);
  }

  public static ru.pelraro.cloud.feature.stories.StoryEventListener provideFeatureStoryEventListener(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureStoryEventListener());
  }
}
