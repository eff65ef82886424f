package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoModule_ProvideVideoCacheFactory implements Factory<androidx.media3.datasource.cache.Cache> {
  private final ru.pelraro.cloud.stories.di.hilt.VideoModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider;

  private VideoModule_ProvideVideoCacheFactory(ru.pelraro.cloud.stories.di.hilt.VideoModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.stories.external.StoryRemoteParams> storyRemoteParamsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storyRemoteParamsProvider = storyRemoteParamsProvider;
  }

  @Override
  public androidx.media3.datasource.cache.Cache get() {
    return provideVideoCache(module, contextProvider.get(), storyRemoteParamsProvider.get());
  }

  public static androidx.media3.datasource.cache.Cache provideVideoCache(ru.pelraro.cloud.stories.di.hilt.VideoModule instance, android.content.Context context, ru.pelraro.cloud.stories.external.StoryRemoteParams storyRemoteParams) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoCache(context, storyRemoteParams));
  }
}
