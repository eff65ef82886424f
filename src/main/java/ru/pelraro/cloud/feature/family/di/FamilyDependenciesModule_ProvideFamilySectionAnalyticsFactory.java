package ru.pelraro.cloud.feature.family.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FamilyDependenciesModule_ProvideFamilySectionAnalyticsFactory implements Factory<team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics> {
  private FamilyDependenciesModule_ProvideFamilySectionAnalyticsFactory() {
  }

  @Override
  public team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics get() {
    return provideFamilySectionAnalytics();
  }

  public static team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics provideFamilySectionAnalytics() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.family.di.FamilyDependenciesModule.INSTANCE.provideFamilySectionAnalytics());
  }
}
