package ru.pelraro.cloud.analytics.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticsTrackersModule_ProvideMenuHelpAnalyticsFactory implements Factory<ru.pelraro.cloud.analytics.MenuHelpAnalytics> {
  private AnalyticsTrackersModule_ProvideMenuHelpAnalyticsFactory() {
  }

  @Override
  public ru.pelraro.cloud.analytics.MenuHelpAnalytics get() {
    return provideMenuHelpAnalytics();
  }

  public static ru.pelraro.cloud.analytics.MenuHelpAnalytics provideMenuHelpAnalytics() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.analytics.di.AnalyticsTrackersModule.INSTANCE.provideMenuHelpAnalytics());
  }
}
