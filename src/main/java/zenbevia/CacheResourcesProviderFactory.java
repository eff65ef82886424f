/*
 * Supplies a CacheResourcesProvider by resolving a ResourcesMemcacheImpl from its provider and
 * passing it to ResourcesModule.provideCacheResourcesProvider. Each get() call repeats that lookup
 * and the module call, and keeps no result, so any reuse of one instance depends on the module or
 * the provider.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.CacheResourcesProvider;
import ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class CacheResourcesProviderFactory implements Factory<CacheResourcesProvider> {
  private final ResourcesModule module;

  private final Provider<ResourcesMemcacheImpl> implProvider;

  private CacheResourcesProviderFactory(ResourcesModule module,
      Provider<ResourcesMemcacheImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public CacheResourcesProvider get() {
    return proxyProvideCacheResourcesProvider(module, implProvider.get());
  }

  public static CacheResourcesProvider proxyProvideCacheResourcesProvider(ResourcesModule instance,
      ResourcesMemcacheImpl impl) {
    // Dagger's check throws NullPointerException when the module method returns null, so get()
    // never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheResourcesProvider(impl));
  }
}
