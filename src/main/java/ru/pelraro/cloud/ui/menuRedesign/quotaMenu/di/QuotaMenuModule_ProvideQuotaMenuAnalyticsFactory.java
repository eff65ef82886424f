package ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaMenuModule_ProvideQuotaMenuAnalyticsFactory implements Factory<ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics> {
  private QuotaMenuModule_ProvideQuotaMenuAnalyticsFactory() {
  }

  @Override
  public ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics get() {
    return provideQuotaMenuAnalytics();
  }

  public static ru.pelraro.cloud.ui.menuRedesign.quotaMenu.QuotaMenuAnalytics provideQuotaMenuAnalytics() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.ui.menuRedesign.quotaMenu.di.QuotaMenuModule.INSTANCE.provideQuotaMenuAnalytics());
  }
}
