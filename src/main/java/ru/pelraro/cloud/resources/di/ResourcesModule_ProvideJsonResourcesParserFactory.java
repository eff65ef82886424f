package ru.pelraro.cloud.resources.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesModule_ProvideJsonResourcesParserFactory implements Factory<ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser> {
  private final ru.pelraro.cloud.resources.di.ResourcesModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache> updateResourcesMemcacheProvider;

  private ResourcesModule_ProvideJsonResourcesParserFactory(ru.pelraro.cloud.resources.di.ResourcesModule module, dagger.internal.Provider<ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache> updateResourcesMemcacheProvider) {
    this.module = module;
    this.updateResourcesMemcacheProvider = updateResourcesMemcacheProvider;
  }

  @Override
  public ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser get() {
    return provideJsonResourcesParser(module, updateResourcesMemcacheProvider.get());
  }

  public static ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser provideJsonResourcesParser(ru.pelraro.cloud.resources.di.ResourcesModule instance, ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache updateResourcesMemcache) {
    return Preconditions.checkNotNullFromProvides(instance.provideJsonResourcesParser(updateResourcesMemcache));
  }
}
