package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientBaseModule_ProvideConnectionPoolFactory implements Factory<okhttp3.ConnectionPool> {
  private final ru.pelraro.cloud.di.module.HttpClientBaseModule module;

  private HttpClientBaseModule_ProvideConnectionPoolFactory(ru.pelraro.cloud.di.module.HttpClientBaseModule module) {
    this.module = module;
  }

  @Override
  public okhttp3.ConnectionPool get() {
    return provideConnectionPool(module);
  }

  public static okhttp3.ConnectionPool provideConnectionPool(ru.pelraro.cloud.di.module.HttpClientBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConnectionPool());
  }
}
