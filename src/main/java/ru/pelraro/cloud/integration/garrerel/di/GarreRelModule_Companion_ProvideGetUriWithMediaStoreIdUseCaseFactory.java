/*
 * Dagger factory that builds a GetUriWithMediaStoreIdUseCase from an Android Context and a
 * CleanupAnalyticsProxy. get() resolves both providers on every call and forwards the values
 * through the static method to GarreRelModule.INSTANCE. checkNotNullFromProvides turns a null
 * result into an exception.
 */
package ru.pelraro.cloud.integration.garrerel.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.garrerel.api.integration.domain.GetUriWithMediaStoreIdUseCase;
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy;

public final class GarreRelModule_Companion_ProvideGetUriWithMediaStoreIdUseCaseFactory implements Factory<GetUriWithMediaStoreIdUseCase> {
  private final Provider<Context> contextProvider;

  private final Provider<CleanupAnalyticsProxy> analyticsProxyProvider;

  private GarreRelModule_Companion_ProvideGetUriWithMediaStoreIdUseCaseFactory(
      Provider<Context> contextProvider, Provider<CleanupAnalyticsProxy> analyticsProxyProvider) {
    this.contextProvider = contextProvider;
    this.analyticsProxyProvider = analyticsProxyProvider;
  }

  @Override
  public GetUriWithMediaStoreIdUseCase get() {
    // The context is taken from the provider at this point, so the use case receives whatever
    // Context that provider yields.
    return provideGetUriWithMediaStoreIdUseCase(contextProvider.get(), analyticsProxyProvider.get());
  }

  public static GetUriWithMediaStoreIdUseCase provideGetUriWithMediaStoreIdUseCase(Context context,
      CleanupAnalyticsProxy analyticsProxy) {
    return Preconditions.checkNotNullFromProvides(GarreRelModule.INSTANCE.provideGetUriWithMediaStoreIdUseCase(context, analyticsProxy));
  }
}
