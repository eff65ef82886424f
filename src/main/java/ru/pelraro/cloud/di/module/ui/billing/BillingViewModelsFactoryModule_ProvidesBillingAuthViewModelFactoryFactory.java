/*
 * Builds a BillingAuthViewModel.Factory from a StoreBillingHelper by calling
 * BillingViewModelsFactoryModule.createBillingAuthViewModelFactory. Nothing is cached here: every
 * get() call resolves the helper provider again and asks the module again.
 */
package ru.pelraro.cloud.di.module.ui.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.billing.helpers.StoreBillingHelper;
import ru.pelraro.cloud.billing.presentation.BillingAuthViewModel;

public final class BillingViewModelsFactoryModule_ProvidesBillingAuthViewModelFactoryFactory implements Factory<BillingAuthViewModel.Factory> {
  private final BillingViewModelsFactoryModule module;

  private final Provider<StoreBillingHelper> helperProvider;

  private BillingViewModelsFactoryModule_ProvidesBillingAuthViewModelFactoryFactory(
      BillingViewModelsFactoryModule module, Provider<StoreBillingHelper> helperProvider) {
    this.module = module;
    this.helperProvider = helperProvider;
  }

  @Override
  public BillingAuthViewModel.Factory get() {
    // The helper is obtained at call time, not when the factory is constructed.
    return providesBillingAuthViewModelFactory(module, helperProvider.get());
  }

  public static BillingAuthViewModel.Factory providesBillingAuthViewModelFactory(
      BillingViewModelsFactoryModule module, StoreBillingHelper helper) {
    // A null from the module surfaces here as a NullPointerException rather than being passed on.
    return Preconditions.checkNotNullFromProvides(module.createBillingAuthViewModelFactory(helper));
  }
}
