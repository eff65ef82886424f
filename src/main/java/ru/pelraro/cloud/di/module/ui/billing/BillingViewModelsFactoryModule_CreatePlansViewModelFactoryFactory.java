package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingViewModelsFactoryModule_CreatePlansViewModelFactoryFactory implements Factory<ru.pelraro.cloud.billing.presentation.PlansViewModel.Factory> {
  private final ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePlansInteractor> storePlansInteractorProvider;

  private BillingViewModelsFactoryModule_CreatePlansViewModelFactoryFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePlansInteractor> storePlansInteractorProvider) {
    this.module = module;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
    this.storePlansInteractorProvider = storePlansInteractorProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.presentation.PlansViewModel.Factory get() {
    return createPlansViewModelFactory(module, storeBillingHelperProvider.get(), storePlansInteractorProvider.get());
  }

  public static ru.pelraro.cloud.billing.presentation.PlansViewModel.Factory createPlansViewModelFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule instance, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper, ru.pelraro.cloud.billing.interactor.StorePlansInteractor storePlansInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.createPlansViewModelFactory(storeBillingHelper, storePlansInteractor));
  }
}
