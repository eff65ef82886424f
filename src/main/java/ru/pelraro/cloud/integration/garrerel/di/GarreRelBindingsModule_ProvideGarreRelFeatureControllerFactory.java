package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideGarreRelFeatureControllerFactory implements Factory<team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController> {
  private final dagger.internal.Provider<ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability> cleanupAvailabilityProvider;

  private GarreRelBindingsModule_ProvideGarreRelFeatureControllerFactory(dagger.internal.Provider<ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability> cleanupAvailabilityProvider) {
    this.cleanupAvailabilityProvider = cleanupAvailabilityProvider;
  }

  @Override
  public team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController get() {
    return provideGarreRelFeatureController(cleanupAvailabilityProvider.get());
  }

  public static team.vk.cloud.garrerel.extdependencies.required.GarreRelFeatureController provideGarreRelFeatureController(ru.pelraro.cloud.feature.cleanup.integration.availability.CleanupAvailability cleanupAvailability) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideGarreRelFeatureController(cleanupAvailability));
  }
}
