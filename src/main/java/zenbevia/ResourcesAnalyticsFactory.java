/*
 * Supplies ResourcesAnalytics straight from ResourcesModule.provideResourcesAnalytics, which takes
 * no arguments, so this factory holds only the module.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.resources.analytics.ResourcesAnalytics;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class ResourcesAnalyticsFactory implements Factory<ResourcesAnalytics> {
  private final ResourcesModule module;

  private ResourcesAnalyticsFactory(ResourcesModule module) {
    this.module = module;
  }

  @Override
  public ResourcesAnalytics get() {
    return proxyProvideResourcesAnalytics(module);
  }

  public static ResourcesAnalytics proxyProvideResourcesAnalytics(ResourcesModule instance) {
    // Each call invokes the module again; a null result raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesAnalytics());
  }
}
