package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeatureAnalyticsModule_ProvideOfferAnalyticsFactory implements Factory<ru.pelraro.cloud.analytics.OfferAnalytics> {
  private final ru.pelraro.cloud.di.module.FeatureAnalyticsModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private FeatureAnalyticsModule_ProvideOfferAnalyticsFactory(ru.pelraro.cloud.di.module.FeatureAnalyticsModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.analytics.OfferAnalytics get() {
    return provideOfferAnalytics(module, providerProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.analytics.OfferAnalytics provideOfferAnalytics(ru.pelraro.cloud.di.module.FeatureAnalyticsModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository autoUploadSettingsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideOfferAnalytics(provider, autoUploadSettingsRepository));
  }
}
