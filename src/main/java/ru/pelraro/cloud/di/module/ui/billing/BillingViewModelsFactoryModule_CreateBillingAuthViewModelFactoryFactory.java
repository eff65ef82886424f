package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingViewModelsFactoryModule_CreateBillingAuthViewModelFactoryFactory implements Factory<ru.pelraro.cloud.billing.presentation.BillingAuthViewModel.Factory> {
  private final ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private BillingViewModelsFactoryModule_CreateBillingAuthViewModelFactoryFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider) {
    this.module = module;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.presentation.BillingAuthViewModel.Factory get() {
    return createBillingAuthViewModelFactory(module, storeBillingHelperProvider.get());
  }

  public static ru.pelraro.cloud.billing.presentation.BillingAuthViewModel.Factory createBillingAuthViewModelFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule instance, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper) {
    return Preconditions.checkNotNullFromProvides(instance.createBillingAuthViewModelFactory(storeBillingHelper));
  }
}
