package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideCleanupRouterFactory implements Factory<app.cleanup3.CleanupRouter> {
  private final dagger.internal.Provider<app.cleanup3.CleanupDestinationResolver> cleanupDestinationResolverProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.api.GarreRelFeatureApi> garreRelFeatureApiProvider;

  private GarreRelBindingsModule_ProvideCleanupRouterFactory(dagger.internal.Provider<app.cleanup3.CleanupDestinationResolver> cleanupDestinationResolverProvider, dagger.internal.Provider<team.vk.cloud.garrerel.api.GarreRelFeatureApi> garreRelFeatureApiProvider) {
    this.cleanupDestinationResolverProvider = cleanupDestinationResolverProvider;
    this.garreRelFeatureApiProvider = garreRelFeatureApiProvider;
  }

  @Override
  public app.cleanup3.CleanupRouter get() {
    return provideCleanupRouter(cleanupDestinationResolverProvider.get(), garreRelFeatureApiProvider.get());
  }

  public static app.cleanup3.CleanupRouter provideCleanupRouter(app.cleanup3.CleanupDestinationResolver cleanupDestinationResolver, team.vk.cloud.garrerel.api.GarreRelFeatureApi garreRelFeatureApi) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideCleanupRouter(cleanupDestinationResolver, garreRelFeatureApi));
  }
}
