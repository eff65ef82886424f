package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsModule_ProvideAnalyticsProxyFactory implements Factory<ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy> {
  private final ru.pelraro.cloud.stories.di.hilt.AnalyticsModule module;

  private AnalyticsModule_ProvideAnalyticsProxyFactory(ru.pelraro.cloud.stories.di.hilt.AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy get() {
    return provideAnalyticsProxy(module);
  }

  public static ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy provideAnalyticsProxy(ru.pelraro.cloud.stories.di.hilt.AnalyticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsProxy());
  }
}
