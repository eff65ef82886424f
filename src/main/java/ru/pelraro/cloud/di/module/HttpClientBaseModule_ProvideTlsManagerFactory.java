/*
 * Supplies a TlsManager by calling HttpClientBaseModule.provideTlsManager on every get(). Nothing
 * is cached in this factory, and a null result fails with a NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.ssl.TlsManager;

public final class HttpClientBaseModule_ProvideTlsManagerFactory implements Factory<TlsManager> {
  private final HttpClientBaseModule module;

  private HttpClientBaseModule_ProvideTlsManagerFactory(HttpClientBaseModule module) {
    this.module = module;
  }

  @Override
  public TlsManager get() {
    return provideTlsManager(module);
  }

  /**
   * Static, so the same build can run with only a module instance and no provider graph.
   */
  public static TlsManager provideTlsManager(HttpClientBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTlsManager());
  }
}
