/*
 * Supplies the media3 video Cache: get() resolves a Context and StoryRemoteParams from their two
 * providers, in that order, and passes both to the module's provideVideoCache.
 */
package ru.pelraro.cloud.stories.di.hilt;

import android.content.Context;

import androidx.media3.datasource.cache.Cache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.stories.external.StoryRemoteParams;

public final class VideoModule_ProvideCacheFactory implements Factory<Cache> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StoryRemoteParams> paramsProvider;

  private VideoModule_ProvideCacheFactory(VideoModule module, Provider<Context> contextProvider,
      Provider<StoryRemoteParams> paramsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.paramsProvider = paramsProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, contextProvider.get(), paramsProvider.get());
  }

  /**
   * The module builds the cache from the context and the remote parameters; a null result becomes
   * an exception rather than being injected.
   */
  public static Cache provideCache(VideoModule instance, Context context, StoryRemoteParams params) {
    return Preconditions.checkNotNullFromProvides(instance.provideVideoCache(context, params));
  }
}
