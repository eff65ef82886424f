/*
 * Supplies an UpdateResourcesMemcache by resolving a ResourcesMemcacheImpl and passing it to the
 * module method providerUpdateResourcesMemcache. The result is the type JsonResourcesParserFactory
 * takes, so this sits between the memcache implementation and the JSON parser.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl;
import ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class UpdateResourcesMemcacheFactory implements Factory<UpdateResourcesMemcache> {
  private final ResourcesModule module;

  private final Provider<ResourcesMemcacheImpl> implProvider;

  private UpdateResourcesMemcacheFactory(ResourcesModule module,
      Provider<ResourcesMemcacheImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public UpdateResourcesMemcache get() {
    return proxyProvideUpdateResourcesMemcache(module, implProvider.get());
  }

  public static UpdateResourcesMemcache proxyProvideUpdateResourcesMemcache(ResourcesModule instance,
      ResourcesMemcacheImpl impl) {
    // The module method is named providerUpdateResourcesMemcache, so renaming it in
    // ResourcesModule must be matched here; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providerUpdateResourcesMemcache(impl));
  }
}
