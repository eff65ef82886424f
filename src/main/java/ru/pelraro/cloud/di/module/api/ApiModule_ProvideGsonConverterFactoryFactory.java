/*
 * Supplies a Converter.Factory to Dagger from a TaggedTrafficMonitor. get() resolves the monitor,
 * and the static provideGsonConverterFactory passes it to ApiModule.provideGsonConverterFactory.
 */
package ru.pelraro.cloud.di.module.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Converter;

import ru.pelraro.appmetricstracker.monitors.traffic.tagged.TaggedTrafficMonitor;

public final class ApiModule_ProvideGsonConverterFactoryFactory implements Factory<Converter.Factory> {
  private final ApiModule module;

  private final Provider<TaggedTrafficMonitor> trackedMonitorProvider;

  private ApiModule_ProvideGsonConverterFactoryFactory(ApiModule module,
      Provider<TaggedTrafficMonitor> trackedMonitorProvider) {
    this.module = module;
    this.trackedMonitorProvider = trackedMonitorProvider;
  }

  @Override
  public Converter.Factory get() {
    // The monitor provider is read on each call.
    return provideGsonConverterFactory(module, trackedMonitorProvider.get());
  }

  public static Converter.Factory provideGsonConverterFactory(ApiModule instance,
      TaggedTrafficMonitor trackedMonitor) {
    // A null converter factory from the module throws NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideGsonConverterFactory(trackedMonitor));
  }
}
