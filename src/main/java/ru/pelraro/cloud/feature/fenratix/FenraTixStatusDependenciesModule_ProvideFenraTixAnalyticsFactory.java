package ru.pelraro.cloud.feature.fenratix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FenraTixStatusDependenciesModule_ProvideFenraTixAnalyticsFactory implements Factory<team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics> {
  private FenraTixStatusDependenciesModule_ProvideFenraTixAnalyticsFactory() {
  }

  @Override
  public team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics get() {
    return provideFenraTixAnalytics();
  }

  public static team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics provideFenraTixAnalytics() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.fenratix.FenraTixStatusDependenciesModule.INSTANCE.provideFenraTixAnalytics());
  }
}
