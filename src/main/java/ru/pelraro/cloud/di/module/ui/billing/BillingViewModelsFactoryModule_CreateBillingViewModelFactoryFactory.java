package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingViewModelsFactoryModule_CreateBillingViewModelFactoryFactory implements Factory<ru.pelraro.cloud.billing.presentation.BillingViewModel.Factory> {
  private final ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor> iQuotaBillingInteractorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor> storePurchaseInteractorProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StoreBillingInteractor> storeBillingInteractorProvider;

  private BillingViewModelsFactoryModule_CreateBillingViewModelFactoryFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.StoreBillingHelper> storeBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor> iQuotaBillingInteractorProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor> storePurchaseInteractorProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.interactor.StoreBillingInteractor> storeBillingInteractorProvider) {
    this.module = module;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
    this.storeBillingHelperProvider = storeBillingHelperProvider;
    this.iQuotaBillingInteractorProvider = iQuotaBillingInteractorProvider;
    this.storePurchaseInteractorProvider = storePurchaseInteractorProvider;
    this.storeBillingInteractorProvider = storeBillingInteractorProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.presentation.BillingViewModel.Factory get() {
    return createBillingViewModelFactory(module, rustoreBillingHelperProvider.get(), googleBillingHelperProvider.get(), huaweiBillingHelperProvider.get(), storeBillingHelperProvider.get(), iQuotaBillingInteractorProvider.get(), storePurchaseInteractorProvider.get(), storeBillingInteractorProvider.get());
  }

  public static ru.pelraro.cloud.billing.presentation.BillingViewModel.Factory createBillingViewModelFactory(ru.pelraro.cloud.di.module.ui.billing.BillingViewModelsFactoryModule instance, ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper rustoreBillingHelper, ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper googleBillingHelper, ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper huaweiBillingHelper, ru.pelraro.cloud.billing.helpers.StoreBillingHelper storeBillingHelper, ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor iQuotaBillingInteractor, ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor storePurchaseInteractor, ru.pelraro.cloud.billing.interactor.StoreBillingInteractor storeBillingInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.createBillingViewModelFactory(rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper, storeBillingHelper, iQuotaBillingInteractor, storePurchaseInteractor, storeBillingInteractor));
  }
}
