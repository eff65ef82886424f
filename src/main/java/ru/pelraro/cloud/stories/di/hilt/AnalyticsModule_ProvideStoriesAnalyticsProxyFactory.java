/*
 * Supplies an IStoriesAnalyticsProxy by calling the module's provideAnalyticsProxy on every get
 * call, with nothing cached here; Preconditions.checkNotNullFromProvides turns a null result into
 * a NullPointerException.
 */
package ru.pelraro.cloud.stories.di.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.stories.external.IStoriesAnalyticsProxy;

public final class AnalyticsModule_ProvideStoriesAnalyticsProxyFactory implements Factory<IStoriesAnalyticsProxy> {
  private final AnalyticsModule module;

  private AnalyticsModule_ProvideStoriesAnalyticsProxyFactory(AnalyticsModule module) {
    this.module = module;
  }

  @Override
  public IStoriesAnalyticsProxy get() {
    return provideStoriesAnalyticsProxy(module);
  }

  public static IStoriesAnalyticsProxy provideStoriesAnalyticsProxy(AnalyticsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsProxy());
  }
}
