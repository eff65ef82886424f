package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientBaseModule_ProvideDnsResolverFactory implements Factory<okhttp3.Dns> {
  private final ru.pelraro.cloud.di.module.HttpClientBaseModule module;

  private HttpClientBaseModule_ProvideDnsResolverFactory(ru.pelraro.cloud.di.module.HttpClientBaseModule module) {
    this.module = module;
  }

  @Override
  public okhttp3.Dns get() {
    return provideDnsResolver(module);
  }

  public static okhttp3.Dns provideDnsResolver(ru.pelraro.cloud.di.module.HttpClientBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDnsResolver());
  }
}
