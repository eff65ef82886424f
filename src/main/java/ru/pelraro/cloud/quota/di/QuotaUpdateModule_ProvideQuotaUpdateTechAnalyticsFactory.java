package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideQuotaUpdateTechAnalyticsFactory implements Factory<ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private QuotaUpdateModule_ProvideQuotaUpdateTechAnalyticsFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics get() {
    return provideQuotaUpdateTechAnalytics(module);
  }

  public static ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics provideQuotaUpdateTechAnalytics(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaUpdateTechAnalytics());
  }
}
