package team.vk.cloud.screenshot.detection.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenshotDetectionFeatureModule_ProvideScreenshotDetectionFeatureApiFactory implements Factory<team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private ScreenshotDetectionFeatureModule_ProvideScreenshotDetectionFeatureApiFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi get() {
    return provideScreenshotDetectionFeatureApi(providerProvider.get());
  }

  public static team.vk.cloud.screenshot.detection.api.ScreenshotDetectionFeatureApi provideScreenshotDetectionFeatureApi(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.screenshot.detection.impl.di.ScreenshotDetectionFeatureModule.INSTANCE.provideScreenshotDetectionFeatureApi(provider));
  }
}
