/*
 * Presents a ResourcesMemcacheImpl under the ResourcesMemcache type through
 * ResourcesModule.provideResourcesMemcache. It is one of three factories in this package that take
 * ResourcesMemcacheImpl as their only dependency and return it under another type, the others
 * yielding CacheResourcesProvider and UpdateResourcesMemcache.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.ResourcesMemcache;
import ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class ResourcesMemcacheFactory implements Factory<ResourcesMemcache> {
  private final ResourcesModule module;

  private final Provider<ResourcesMemcacheImpl> implProvider;

  private ResourcesMemcacheFactory(ResourcesModule module,
      Provider<ResourcesMemcacheImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public ResourcesMemcache get() {
    return proxyProvideResourcesMemcache(module, implProvider.get());
  }

  public static ResourcesMemcache proxyProvideResourcesMemcache(ResourcesModule instance,
      ResourcesMemcacheImpl impl) {
    // Throws NullPointerException if the module returns null for the memcache.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesMemcache(impl));
  }
}
