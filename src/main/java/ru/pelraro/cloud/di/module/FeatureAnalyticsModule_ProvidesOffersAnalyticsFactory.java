/*
 * Builds OfferAnalytics from the FeatureAnalyticsModule, a Preferences source and the auto-upload
 * settings repository. Each get() resolves both dependencies afresh and passes them to
 * provideOfferAnalytics. The static method accepts the same inputs already resolved.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.analytics.OfferAnalytics;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.utils.Preferences;

public final class FeatureAnalyticsModule_ProvidesOffersAnalyticsFactory implements Factory<OfferAnalytics> {
  private final FeatureAnalyticsModule module;

  /**
   * The value taken from this provider is itself a different Provider type wrapping Preferences.
   * The module receives that wrapper, not a Preferences object, and decides when to open it.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private final Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider;

  private FeatureAnalyticsModule_ProvidesOffersAnalyticsFactory(FeatureAnalyticsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider,
      Provider<AutoUploadSettingsRepository> autoUploadSettingsRepositoryProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.autoUploadSettingsRepositoryProvider = autoUploadSettingsRepositoryProvider;
  }

  @Override
  public OfferAnalytics get() {
    // Resolves the preferences wrapper before the repository, then passes both in that same order.
    return providesOffersAnalytics(module, preferencesProvider.get(), autoUploadSettingsRepositoryProvider.get());
  }

  public static OfferAnalytics providesOffersAnalytics(FeatureAnalyticsModule instance,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferences,
      AutoUploadSettingsRepository autoUploadSettingsRepository) {
    // Throws if provideOfferAnalytics returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideOfferAnalytics(preferences, autoUploadSettingsRepository));
  }
}
