package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideInformerPointInteractorFactory implements Factory<ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor> {
  private final dagger.internal.Provider<ru.pelraro.cloud.billing.repository.info.BillingInfoRepository> billingInfoRepositoryProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider;

  private StartViewModelsModule_ProvideInformerPointInteractorFactory(dagger.internal.Provider<ru.pelraro.cloud.billing.repository.info.BillingInfoRepository> billingInfoRepositoryProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.Preferences> preferencesProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager> pelsaTecManagerProvider) {
    this.billingInfoRepositoryProvider = billingInfoRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.pelsaTecManagerProvider = pelsaTecManagerProvider;
  }

  @Override
  public ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor get() {
    return provideInformerPointInteractor(billingInfoRepositoryProvider.get(), preferencesProvider.get(), pelsaTecManagerProvider.get());
  }

  public static ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor provideInformerPointInteractor(ru.pelraro.cloud.billing.repository.info.BillingInfoRepository billingInfoRepository, ru.pelraro.cloud.utils.Preferences preferences, ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager pelsaTecManager) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideInformerPointInteractor(billingInfoRepository, preferences, pelsaTecManager));
  }
}
