package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelModule_Companion_CreateFeatureApiFactory implements Factory<team.vk.cloud.garrerel.api.CleanupPushScheduler> {
  private final dagger.internal.Provider<cloud.zallario.CloudAccountInfo> cloudAccountInfoProvider;

  private final dagger.internal.Provider<cloud.zallario.GarreRelScheduler> garreRelSchedulerProvider;

  private GarreRelModule_Companion_CreateFeatureApiFactory(dagger.internal.Provider<cloud.zallario.CloudAccountInfo> cloudAccountInfoProvider, dagger.internal.Provider<cloud.zallario.GarreRelScheduler> garreRelSchedulerProvider) {
    this.cloudAccountInfoProvider = cloudAccountInfoProvider;
    this.garreRelSchedulerProvider = garreRelSchedulerProvider;
  }

  @Override
  public team.vk.cloud.garrerel.api.CleanupPushScheduler get() {
    return createFeatureApi(cloudAccountInfoProvider.get(), garreRelSchedulerProvider.get());
  }

  public static team.vk.cloud.garrerel.api.CleanupPushScheduler createFeatureApi(cloud.zallario.CloudAccountInfo cloudAccountInfo, cloud.zallario.GarreRelScheduler garreRelScheduler) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelModule.Companion.createFeatureApi(cloudAccountInfo, garreRelScheduler));
  }
}
