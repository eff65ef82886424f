package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideSyncConfigProviderFactory implements Factory<config.SyncConfigProvider> {
  private final dagger.internal.Provider<cloud.zallario.CloudAccountInfo> cloudAccountInfoProvider;

  private GarreRelSyncModule_ProvideSyncConfigProviderFactory(dagger.internal.Provider<cloud.zallario.CloudAccountInfo> cloudAccountInfoProvider) {
    this.cloudAccountInfoProvider = cloudAccountInfoProvider;
  }

  @Override
  public config.SyncConfigProvider get() {
    return provideSyncConfigProvider(cloudAccountInfoProvider.get());
  }

  public static config.SyncConfigProvider provideSyncConfigProvider(cloud.zallario.CloudAccountInfo cloudAccountInfo) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideSyncConfigProvider(cloudAccountInfo));
  }
}
