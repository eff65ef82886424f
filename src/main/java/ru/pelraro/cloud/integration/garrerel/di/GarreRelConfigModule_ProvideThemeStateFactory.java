package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelConfigModule_ProvideThemeStateFactory implements Factory<cloud.zallario.ThemeState> {
  private final dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider;

  private GarreRelConfigModule_ProvideThemeStateFactory(dagger.internal.Provider<ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl> cleanupConfigImplProvider) {
    this.cleanupConfigImplProvider = cleanupConfigImplProvider;
  }

  @Override
  public cloud.zallario.ThemeState get() {
    return provideThemeState(cleanupConfigImplProvider.get());
  }

  public static cloud.zallario.ThemeState provideThemeState(ru.pelraro.cloud.integration.garrerel.featurecontroller.CleanupConfigImpl cleanupConfigImpl) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelConfigModule.INSTANCE.provideThemeState(cleanupConfigImpl));
  }
}
