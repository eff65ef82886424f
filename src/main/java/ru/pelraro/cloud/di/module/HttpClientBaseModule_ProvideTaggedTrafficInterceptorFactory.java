/*
 * Supplies a TaggedTrafficInterceptor by resolving the TaggedTrafficMonitor and passing it to
 * HttpClientBaseModule on every get(). The interceptor is built from that one monitor, and this
 * factory keeps no copy of either object.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor;
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor;

public final class HttpClientBaseModule_ProvideTaggedTrafficInterceptorFactory implements Factory<TaggedTrafficInterceptor> {
  private final HttpClientBaseModule module;

  private final Provider<TaggedTrafficMonitor> monitorProvider;

  private HttpClientBaseModule_ProvideTaggedTrafficInterceptorFactory(HttpClientBaseModule module,
      Provider<TaggedTrafficMonitor> monitorProvider) {
    this.module = module;
    this.monitorProvider = monitorProvider;
  }

  @Override
  public TaggedTrafficInterceptor get() {
    // A fresh monitor lookup happens on each call, followed by a fresh module call.
    return provideTaggedTrafficInterceptor(module, monitorProvider.get());
  }

  public static TaggedTrafficInterceptor provideTaggedTrafficInterceptor(
      HttpClientBaseModule instance, TaggedTrafficMonitor monitor) {
    // The null check makes a null interceptor from the module fail here instead of later, when the
    // HTTP client is built.
    return Preconditions.checkNotNullFromProvides(instance.provideTaggedTrafficInterceptor(monitor));
  }
}
