package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideResourcesReplacerFactory implements Factory<ru.pelraro.cloud.resources.replacer.ResourcesReplacer> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcache> resourcesMemcacheProvider;

  private ResourcesModule_ProvideResourcesReplacerFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.ResourcesMemcache> resourcesMemcacheProvider) {
    this.module = module;
    this.resourcesMemcacheProvider = resourcesMemcacheProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.replacer.ResourcesReplacer get() {
    return provideResourcesReplacer(module, resourcesMemcacheProvider.get());
  }

  public static ru.pelraro.cloud.resources.replacer.ResourcesReplacer provideResourcesReplacer(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.cache.ResourcesMemcache resourcesMemcache) {
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesReplacer(resourcesMemcache));
  }
}
