/*
 * Supplies a JsonResourcesParser by resolving an UpdateResourcesMemcache and handing it to
 * ResourcesModule.provideJsonResourcesParser. The parser is built against the update-facing
 * memcache type, which the module's providerUpdateResourcesMemcache derives from a
 * ResourcesMemcacheImpl, and not against ResourcesMemcacheImpl directly.
 */
package zenbevia;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.resources.cache.UpdateResourcesMemcache;
import ru.pelraro.cloud.resources.cache.initializer.JsonResourcesParser;
import ru.pelraro.cloud.resources.di.ResourcesModule;

public final class JsonResourcesParserFactory implements Factory<JsonResourcesParser> {
  private final ResourcesModule module;

  private final Provider<UpdateResourcesMemcache> memcacheProvider;

  private JsonResourcesParserFactory(ResourcesModule module,
      Provider<UpdateResourcesMemcache> memcacheProvider) {
    this.module = module;
    this.memcacheProvider = memcacheProvider;
  }

  @Override
  public JsonResourcesParser get() {
    return proxyProvideJsonResourcesParser(module, memcacheProvider.get());
  }

  public static JsonResourcesParser proxyProvideJsonResourcesParser(ResourcesModule instance,
      UpdateResourcesMemcache memcache) {
    // Throws NullPointerException if the module returns null, so consumers of the parser need no
    // null handling.
    return Preconditions.checkNotNullFromProvides(instance.provideJsonResourcesParser(memcache));
  }
}
