/*
 * Creates the ResourcesMemcacheImpl that the memcache, cache-provider and update-memcache
 * factories take as input. It resolves a DynamicDrawableLoader, an Android Context and a
 * CoroutineScope, then passes them to ResourcesModule.provideResourcesMemcacheImpl. get() caches
 * nothing, so whether those three consumers share one instance depends on how this factory's
 * result is bound.
 */
package zenbevia;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

import ru.pelraro.cloud.resources.cache.ResourcesMemcacheImpl;
import ru.pelraro.cloud.resources.cache.fresco.DynamicDrawableLoader;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class ResourcesMemcacheImplFactory implements Factory<ResourcesMemcacheImpl> {
  private final ResourcesModule module;

  private final Provider<DynamicDrawableLoader> loaderProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CoroutineScope> scopeProvider;

  private ResourcesMemcacheImplFactory(ResourcesModule module,
      Provider<DynamicDrawableLoader> loaderProvider, Provider<Context> contextProvider,
      Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.loaderProvider = loaderProvider;
    this.contextProvider = contextProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ResourcesMemcacheImpl get() {
    // Resolved in order loader, context, scope; if one provider throws, the later ones are not
    // queried and the module is not called.
    return proxyProvideResourcesMemcacheImpl(module, loaderProvider.get(), contextProvider.get(), scopeProvider.get());
  }

  public static ResourcesMemcacheImpl proxyProvideResourcesMemcacheImpl(ResourcesModule instance,
      DynamicDrawableLoader loader, Context context, CoroutineScope scope) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideResourcesMemcacheImpl(loader, context, scope));
  }
}
