/*
 * Supplies a ResourcesReplacer built by ResourcesModule.provideResourcesReplacer from a
 * ResourcesMemcache. The replacer depends on the ResourcesMemcache type, not
 * ResourcesMemcacheImpl, and its output is the ResourcesReplacer that the text and drawable XML
 * replacer factories take.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.ResourcesMemcache;
import ru.pelraro.cloud.resources.di.ResourcesModule;
import ru.pelraro.cloud.resources.replacer.ResourcesReplacer;

public final class ResourcesReplacerFactory implements Factory<ResourcesReplacer> {
  private final ResourcesModule module;

  private final Provider<ResourcesMemcache> memcacheProvider;

  private ResourcesReplacerFactory(ResourcesModule module,
      Provider<ResourcesMemcache> memcacheProvider) {
    this.module = module;
    this.memcacheProvider = memcacheProvider;
  }

  @Override
  public ResourcesReplacer get() {
    return proxyProvideResourcesReplacer(module, memcacheProvider.get());
  }

  public static ResourcesReplacer proxyProvideResourcesReplacer(ResourcesModule instance,
      ResourcesMemcache memcache) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesReplacer(memcache));
  }
}
