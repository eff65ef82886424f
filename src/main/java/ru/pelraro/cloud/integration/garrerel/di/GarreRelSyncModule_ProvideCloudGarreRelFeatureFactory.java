package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelSyncModule_ProvideCloudGarreRelFeatureFactory implements Factory<team.vk.cloud.garrerel.CloudGarreRelFeature> {
  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.upload.UploadAppInterface> uploadAppInterfaceProvider;

  private final dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy> cleanupAnalyticsProxyProvider;

  private GarreRelSyncModule_ProvideCloudGarreRelFeatureFactory(dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.upload.UploadAppInterface> uploadAppInterfaceProvider, dagger.internal.Provider<team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy> cleanupAnalyticsProxyProvider) {
    this.contextProvider = contextProvider;
    this.uploadAppInterfaceProvider = uploadAppInterfaceProvider;
    this.cleanupAnalyticsProxyProvider = cleanupAnalyticsProxyProvider;
  }

  @Override
  public team.vk.cloud.garrerel.CloudGarreRelFeature get() {
    return provideCloudGarreRelFeature(contextProvider.get(), uploadAppInterfaceProvider.get(), cleanupAnalyticsProxyProvider.get());
  }

  public static team.vk.cloud.garrerel.CloudGarreRelFeature provideCloudGarreRelFeature(android.content.Context context, ru.pelraro.cloud.upload.UploadAppInterface uploadAppInterface, team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy cleanupAnalyticsProxy) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelSyncModule.INSTANCE.provideCloudGarreRelFeature(context, uploadAppInterface, cleanupAnalyticsProxy));
  }
}
