package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_PelsaTecManagerFactory implements Factory<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider;

  private final dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider;

  private BillingModule_PelsaTecManagerFactory(dalvora.BillingModule module, dagger.internal.Provider<android.content.Context> contextProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.Billing> billingProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider, dagger.internal.Provider<access.SourceAccessGate> sourceAccessGateProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.billingProvider = billingProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.sourceAccessGateProvider = sourceAccessGateProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager get() {
    return PelsaTecManager(module, contextProvider.get(), billingProvider.get(), googleBillingHelperProvider.get(), sourceAccessGateProvider.get());
  }

  public static ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager PelsaTecManager(dalvora.BillingModule instance, android.content.Context context, ru.pelraro.cloud.billing.Billing billing, ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper googleBillingHelper, access.SourceAccessGate sourceAccessGate) {
    return Preconditions.checkNotNullFromProvides(instance.PelsaTecManager(context, billing, googleBillingHelper, sourceAccessGate));
  }
}
