package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideCleanupDestinationResolverFactory implements Factory<app.cleanup3.CleanupDestinationResolver> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability> cleanupAvailabilityProvider;

  private final dagger.internal.Provider<defaults.ConfigProvider> configProviderProvider;

  private GarreRelBindingsModule_ProvideCleanupDestinationResolverFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability> cleanupAvailabilityProvider, dagger.internal.Provider<defaults.ConfigProvider> configProviderProvider) {
    this.cleanupAvailabilityProvider = cleanupAvailabilityProvider;
    this.configProviderProvider = configProviderProvider;
  }

  @Override
  public app.cleanup3.CleanupDestinationResolver get() {
    return provideCleanupDestinationResolver(cleanupAvailabilityProvider.get(), configProviderProvider.get());
  }

  public static app.cleanup3.CleanupDestinationResolver provideCleanupDestinationResolver(ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability cleanupAvailability, defaults.ConfigProvider configProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideCleanupDestinationResolver(cleanupAvailability, configProvider));
  }
}
