package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideCloudAccountInfoFactory implements Factory<cloud.zallario.CloudAccountInfo> {
  private final dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider;

  private GarreRelConfigModule_ProvideCloudAccountInfoFactory(dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider) {
    this.cleanupConfigImplProvider = cleanupConfigImplProvider;
  }

  @Override
  public cloud.zallario.CloudAccountInfo get() {
    return provideCloudAccountInfo(cleanupConfigImplProvider.get());
  }

  public static cloud.zallario.CloudAccountInfo provideCloudAccountInfo(ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl cleanupConfigImpl) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideCloudAccountInfo(cleanupConfigImpl));
  }
}
