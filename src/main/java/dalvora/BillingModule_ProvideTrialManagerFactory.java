package dalvora;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingModule_ProvideTrialManagerFactory implements Factory<ru.pelraro.cloud.promo.trial.TrialManager> {
  private final dalvora.BillingModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider;

  private BillingModule_ProvideTrialManagerFactory(dalvora.BillingModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.promo.trial.TrialManager get() {
    return provideTrialManager(module, providerProvider.get());
  }

  public static ru.pelraro.cloud.promo.trial.TrialManager provideTrialManager(dalvora.BillingModule instance, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> provider) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrialManager(provider));
  }
}
