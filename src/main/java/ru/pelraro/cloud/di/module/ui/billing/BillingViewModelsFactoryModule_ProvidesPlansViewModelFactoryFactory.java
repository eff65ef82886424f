/*
 * Produces a PlansViewModel.Factory by passing a StoreBillingHelper and a StorePlansInteractor to
 * BillingViewModelsFactoryModule.createPlansViewModelFactory. get() resolves both providers on
 * each call, helper first, and then hands them to the static method. That method can also be used
 * directly with ready values.
 */
package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.interactor.StorePlansInteractor;
import ru.pelraro.cloud.billing.presentation.PlansViewModel;

public final class BillingViewModelsFactoryModule_ProvidesPlansViewModelFactoryFactory implements Factory<PlansViewModel.Factory> {
  private final BillingViewModelsFactoryModule module;

  private final Provider<StoreBillingHelper> helperProvider;

  private final Provider<StorePlansInteractor> plansInteractorProvider;

  private BillingViewModelsFactoryModule_ProvidesPlansViewModelFactoryFactory(
      BillingViewModelsFactoryModule module, Provider<StoreBillingHelper> helperProvider,
      Provider<StorePlansInteractor> plansInteractorProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
    this.plansInteractorProvider = plansInteractorProvider;
  }

  @Override
  public PlansViewModel.Factory get() {
    // If the helper provider throws, the plans interactor is never requested.
    return providesPlansViewModelFactory(module, helperProvider.get(), plansInteractorProvider.get());
  }

  public static PlansViewModel.Factory providesPlansViewModelFactory(
      BillingViewModelsFactoryModule module, StoreBillingHelper helper,
      StorePlansInteractor plansInteractor) {
    // Throws a NullPointerException if the module returns null, so a PlansViewModel.Factory is
    // always non-null when returned.
    return Preconditions.checkNotNullFromProvides(module.createPlansViewModelFactory(helper, plansInteractor));
  }
}
