/*
 * Supplies a CloudGarreRelFeature to Dagger: get() reads a Context, an UploadAppInterface and a
 * CleanupAnalyticsProxy from its three providers and hands them to the static method, which builds
 * the feature through CleanupFeatureFactory.Companion and rejects a null result.
 */
package team.vk.cloud.garrerel.api.integration.provider;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.upload.UploadAppInterface;

import team.vk.cloud.garrerel.CloudGarreRelFeature;
import team.vk.cloud.garrerel.extdependencies.required.CleanupAnalyticsProxy;

public final class GarreRelInternalModule_Companion_ProvideCloudGarreRelFeatureFactory implements Factory<CloudGarreRelFeature> {
  private final Provider<Context> contextProvider;

  private final Provider<UploadAppInterface> uploadAppInterfaceProvider;

  private final Provider<CleanupAnalyticsProxy> analyticsProxyProvider;

  private GarreRelInternalModule_Companion_ProvideCloudGarreRelFeatureFactory(
      Provider<Context> contextProvider, Provider<UploadAppInterface> uploadAppInterfaceProvider,
      Provider<CleanupAnalyticsProxy> analyticsProxyProvider) {
    this.contextProvider = contextProvider;
    this.uploadAppInterfaceProvider = uploadAppInterfaceProvider;
    this.analyticsProxyProvider = analyticsProxyProvider;
  }

  @Override
  public CloudGarreRelFeature get() {
    // Each call pulls fresh values from the providers in this order and caches nothing here, so
    // any scoping comes from the providers or the component.
    return provideCloudGarreRelFeature(contextProvider.get(), uploadAppInterfaceProvider.get(), analyticsProxyProvider.get());
  }

  public static CloudGarreRelFeature provideCloudGarreRelFeature(Context context,
      UploadAppInterface uploadAppInterface, CleanupAnalyticsProxy analyticsProxy) {
    // checkNotNullFromProvides throws a NullPointerException if createFeature returns null, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(CleanupFeatureFactory.Companion.createFeature(context, uploadAppInterface, analyticsProxy));
  }
}
