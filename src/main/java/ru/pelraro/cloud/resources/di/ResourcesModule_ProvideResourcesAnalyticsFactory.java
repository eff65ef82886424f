package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideResourcesAnalyticsFactory implements Factory<ru.pelraro.cloud.resources.analytics.ResourcesAnalytics> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private ResourcesModule_ProvideResourcesAnalyticsFactory(ru.pelraro.cloud.resources.di.ResourcesModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.resources.analytics.ResourcesAnalytics get() {
    return provideResourcesAnalytics(module);
  }

  public static ru.pelraro.cloud.resources.analytics.ResourcesAnalytics provideResourcesAnalytics(ru.pelraro.cloud.resources.di.ResourcesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesAnalytics());
  }
}
