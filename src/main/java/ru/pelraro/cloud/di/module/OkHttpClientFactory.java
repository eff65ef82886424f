/*
 * Supplies an OkHttp ConnectionPool from HttpClientBaseModule.provideConnectionPool; each get()
 * calls the module method again, nothing is cached here, and a null result becomes a
 * NullPointerException.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<okhttp3.ConnectionPool> {
  private final HttpClientBaseModule module;

  private OkHttpClientFactory(HttpClientBaseModule module) {
    this.module = module;
  }

  public static okhttp3.ConnectionPool create(HttpClientBaseModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideConnectionPool());
  }

  @Override
  public okhttp3.ConnectionPool get() {
    return create(module);
  }
}
