package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideCloudUserProfileFactory implements Factory<cloud.zallario.CloudUserProfile> {
  private final dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider;

  private GarreRelConfigModule_ProvideCloudUserProfileFactory(dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider) {
    this.cleanupConfigImplProvider = cleanupConfigImplProvider;
  }

  @Override
  public cloud.zallario.CloudUserProfile get() {
    return provideCloudUserProfile(cleanupConfigImplProvider.get());
  }

  public static cloud.zallario.CloudUserProfile provideCloudUserProfile(ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl cleanupConfigImpl) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideCloudUserProfile(cleanupConfigImpl));
  }
}
