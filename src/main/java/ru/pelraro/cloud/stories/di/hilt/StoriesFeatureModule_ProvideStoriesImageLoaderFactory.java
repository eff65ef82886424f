package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoriesFeatureModule_ProvideStoriesImageLoaderFactory implements Factory<ru.pelraro.cloud.feature.stories.StoriesImageLoader> {
  private final ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private StoriesFeatureModule_ProvideStoriesImageLoaderFactory(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule module, dagger.internal.Provider<ru.pelraro.cloud.utils.thumbs.adapter.PreCacher> preCacherProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider) {
    this.module = module;
    this.preCacherProvider = preCacherProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
  }

  @Override
  public ru.pelraro.cloud.feature.stories.StoriesImageLoader get() {
    return provideStoriesImageLoader(module, preCacherProvider.get(), coroutineDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.feature.stories.StoriesImageLoader provideStoriesImageLoader(ru.pelraro.cloud.stories.di.hilt.StoriesFeatureModule instance, ru.pelraro.cloud.utils.thumbs.adapter.PreCacher preCacher, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher) {
    return Preconditions.checkNotNullFromProvides(instance.provideStoriesImageLoader(preCacher, coroutineDispatcher));
  }
}
