/*
 * Assembles a BillingViewModel.Factory from a RustoreBillingHelper, a GoogleBillingHelper, a
 * HuaweiBillingHelper, a general StoreBillingHelper and three billing interactors. The constructor
 * only stores the seven Dagger providers, and none of them is resolved until get(). Each get()
 * call resolves all seven in a fixed order and hands them to the static
 * providesBillingViewModelFactory. That method passes them on to
 * BillingViewModelsFactoryModule.createBillingViewModelFactory and rejects a null result.
 */
package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper;
import ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper;
import ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper;
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor;
import ru.pelraro.cloud.billing.interactor.StoreBillingInteractor;
import ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor;
import ru.pelraro.cloud.billing.presentation.BillingViewModel;

public final class BillingViewModelsFactoryModule_ProvidesBillingViewModelFactoryFactory implements Factory<BillingViewModel.Factory> {
  private final BillingViewModelsFactoryModule module;

  /**
   * All three store-specific helper providers are resolved on every get(). This class does not
   * choose between them or skip any of them.
   */
  private final Provider<RustoreBillingHelper> rustoreHelperProvider;

  private final Provider<GoogleBillingHelper> googleHelperProvider;

  private final Provider<HuaweiBillingHelper> huaweiHelperProvider;

  private final Provider<StoreBillingHelper> storeHelperProvider;

  private final Provider<IQuotaBillingInteractor> quotaInteractorProvider;

  private final Provider<StorePurchaseInteractor> storePurchaseInteractorProvider;

  private final Provider<StoreBillingInteractor> storeInteractorProvider;

  /**
   * Only keeps references. Calling no provider here keeps construction cheap and defers any
   * dependency failure until get().
   */
  private BillingViewModelsFactoryModule_ProvidesBillingViewModelFactoryFactory(
      BillingViewModelsFactoryModule module, Provider<RustoreBillingHelper> rustoreHelperProvider,
      Provider<GoogleBillingHelper> googleHelperProvider,
      Provider<HuaweiBillingHelper> huaweiHelperProvider,
      Provider<StoreBillingHelper> storeHelperProvider,
      Provider<IQuotaBillingInteractor> quotaInteractorProvider,
      Provider<StorePurchaseInteractor> storePurchaseInteractorProvider,
      Provider<StoreBillingInteractor> storeInteractorProvider) {
    this.module = module;
    this.rustoreHelperProvider = rustoreHelperProvider;
    this.googleHelperProvider = googleHelperProvider;
    this.huaweiHelperProvider = huaweiHelperProvider;
    this.storeHelperProvider = storeHelperProvider;
    this.quotaInteractorProvider = quotaInteractorProvider;
    this.storePurchaseInteractorProvider = storePurchaseInteractorProvider;
    this.storeInteractorProvider = storeInteractorProvider;
  }

  @Override
  public BillingViewModel.Factory get() {
    // Java evaluates the arguments left to right, so the providers are called in field order. If
    // one throws, the later ones are not called and no factory is built.
    return providesBillingViewModelFactory(module, rustoreHelperProvider.get(), googleHelperProvider.get(), huaweiHelperProvider.get(), storeHelperProvider.get(), quotaInteractorProvider.get(), storePurchaseInteractorProvider.get(), storeInteractorProvider.get());
  }

  public static BillingViewModel.Factory providesBillingViewModelFactory(
      BillingViewModelsFactoryModule module, RustoreBillingHelper rustoreHelper,
      GoogleBillingHelper googleHelper, HuaweiBillingHelper huaweiHelper,
      StoreBillingHelper storeHelper, IQuotaBillingInteractor quotaInteractor,
      StorePurchaseInteractor storePurchaseInteractor, StoreBillingInteractor storeInteractor) {
    // The argument order mirrors the module method's parameter list. Adding or reordering a
    // dependency means changing the fields, the constructor, get() and this call together.
    return Preconditions.checkNotNullFromProvides(module.createBillingViewModelFactory(rustoreHelper, googleHelper, huaweiHelper, storeHelper, quotaInteractor, storePurchaseInteractor, storeInteractor));
  }
}
