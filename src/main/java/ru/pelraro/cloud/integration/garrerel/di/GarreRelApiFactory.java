/*
 * Dagger factory that builds a GarreRelApi. get() reads one value from each of its two providers
 * on every call and passes them to the static provideGarreRelApi. That method delegates to
 * GarreRelModule.INSTANCE and rejects a null result.
 */
package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import cloud.zallario.CloudAccountInfo;
import cloud.zallario.GarreRelScheduler;

import team.vk.cloud.garrerel.api.GarreRelApi;

public final class GarreRelApiFactory implements Factory<GarreRelApi> {
  private final Provider<CloudAccountInfo> dependencyProvider;

  private final Provider<GarreRelScheduler> proxyProvider;

  private GarreRelApiFactory(Provider<CloudAccountInfo> dependencyProvider,
      Provider<GarreRelScheduler> proxyProvider) {
    this.dependencyProvider = dependencyProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public GarreRelApi get() {
    return provideGarreRelApi(dependencyProvider.get(), proxyProvider.get());
  }

  public static GarreRelApi provideGarreRelApi(CloudAccountInfo dependency,
      GarreRelScheduler proxy) {
    // checkNotNullFromProvides throws if the module method returns null, so a null GarreRelApi
    // never reaches callers as a normal value.
    return Preconditions.checkNotNullFromProvides(GarreRelModule.INSTANCE.provideGarreRelApi(dependency, proxy));
  }
}
