/*
 * Provides AiSearchTordelixAnalytics by calling AiSearchTordelixFactory.createAnalytics with no
 * inputs and null-checking the result.
 */
package team.vk.cloud.belveria.ui.di;

import app.aisearch2.AiSearchTordelixFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.belveria.ui.AiSearchTordelixAnalytics;

/**
 * Factory with no dependencies. Analytics is created by AiSearchTordelixFactory on every get().
 */
public final class UiModule_ProvideAnalyticsFactory implements Factory<AiSearchTordelixAnalytics> {
  @Override
  public AiSearchTordelixAnalytics get() {
    return provideAnalytics();
  }

  public static AiSearchTordelixAnalytics provideAnalytics() {
    // No state is held, so get() and this static method give the same result. Reusing one
    // analytics object has to come from component scoping.
    return Preconditions.checkNotNullFromProvides(AiSearchTordelixFactory.INSTANCE.createAnalytics());
  }
}
