package ru.pelraro.cloud.di.module.promo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PromoModule_ProvidesPromoTariffsManagerProviderFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager>> {
  private final ru.pelraro.cloud.di.module.promo.PromoModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider;

  private PromoModule_ProvidesPromoTariffsManagerProviderFactory(ru.pelraro.cloud.di.module.promo.PromoModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.pelsaTecManagerProvider = pelsaTecManagerProvider;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> get() {
    return providesPromoTariffsManagerProvider(module, coroutineScopeProvider.get(), pelsaTecManagerProvider.get());
  }

  public static team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager> providesPromoTariffsManagerProvider(ru.pelraro.cloud.di.module.promo.PromoModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager pelsaTecManager) {
    return Preconditions.checkNotNullFromProvides(instance.providesPromoTariffsManagerProvider(coroutineScope, pelsaTecManager));
  }
}
