/*
 * Obtains the kotlinx.serialization Json instance from AuthNetworkModule.provideJson on each
 * get(), with no other inputs; a null from the module raises NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

public final class JsonFactory implements Factory<Json> {
  private final AuthNetworkModule module;

  private JsonFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return proxyProvideJson(module);
  }

  public static JsonFactory create(AuthNetworkModule module) {
    return new JsonFactory(module);
  }

  public static Json proxyProvideJson(AuthNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
