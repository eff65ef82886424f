package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideRegionCheckerAnalyticsFactory implements Factory<ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics> {
  private final dalvora.BillingModule module;

  private BillingModule_ProvideRegionCheckerAnalyticsFactory(dalvora.BillingModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics get() {
    return provideRegionCheckerAnalytics(module);
  }

  public static ru.pelraro.cloud.billing.regionchecker.RegionCheckerAnalytics provideRegionCheckerAnalytics(dalvora.BillingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRegionCheckerAnalytics());
  }
}
