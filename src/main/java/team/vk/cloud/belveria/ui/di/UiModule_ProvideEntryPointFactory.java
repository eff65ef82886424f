/*
 * Builds the FeatureAiSearchTordelix entry point by resolving analytics from its provider and
 * passing it to AiSearchTordelixFactory.createFeature, with a null check on the result. A caller
 * that already holds the analytics can use the static provideEntryPoint and skip the provider.
 */
package team.vk.cloud.belveria.ui.di;

import app.aisearch2.AiSearchTordelixFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix;
import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics;

/**
 * Factory for the FeatureAiSearchTordelix entry point, which needs only the analytics dependency.
 */
public final class UiModule_ProvideEntryPointFactory implements Factory<FeatureAiSearchTordelix> {
  private final Provider<AiSearchTordelixAnalytics> analyticsProvider;

  private UiModule_ProvideEntryPointFactory(Provider<AiSearchTordelixAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public FeatureAiSearchTordelix get() {
    // Analytics is fetched on each get(). If that provider is unscoped, each entry point receives
    // its own analytics instance.
    return provideEntryPoint(analyticsProvider.get());
  }

  public static FeatureAiSearchTordelix provideEntryPoint(AiSearchTordelixAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(AiSearchTordelixFactory.INSTANCE.createFeature(analytics));
  }
}
