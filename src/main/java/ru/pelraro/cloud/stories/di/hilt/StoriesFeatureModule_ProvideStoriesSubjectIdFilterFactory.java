package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesSubjectIdFilterFactory implements Factory<ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private StoriesFeatureModule_ProvideStoriesSubjectIdFilterFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider) {
    this.module = module;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
  }

  @Override
  public ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter get() {
    return provideStoriesSubjectIdFilter(module, storyRemoteParamsProvider.get());
  }

  public static ru.pelraro.cloud.stories.list.domain.StoriesSubjectIdFilter provideStoriesSubjectIdFilter(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesSubjectIdFilter(storyRemoteParams));
  }
}
