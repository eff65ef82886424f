package ru.pelraro.cloud.di.module.billing;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingInteractorModule_ProvidePurchaseInfoFactory implements Factory<ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor> {
  private final ru.pelraro.cloud.di.module.billing.BillingInteractorModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider;

  private BillingInteractorModule_ProvidePurchaseInfoFactory(ru.pelraro.cloud.di.module.billing.BillingInteractorModule module, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper> rustoreBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper> googleBillingHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper> huaweiBillingHelperProvider) {
    this.module = module;
    this.rustoreBillingHelperProvider = rustoreBillingHelperProvider;
    this.googleBillingHelperProvider = googleBillingHelperProvider;
    this.huaweiBillingHelperProvider = huaweiBillingHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor get() {
    return providePurchaseInfo(module, rustoreBillingHelperProvider.get(), googleBillingHelperProvider.get(), huaweiBillingHelperProvider.get());
  }

  public static ru.pelraro.cloud.billing.interactor.StorePurchaseInteractor providePurchaseInfo(ru.pelraro.cloud.di.module.billing.BillingInteractorModule instance, ru.pelraro.cloud.billing.helpers.rustore.RustoreBillingHelper rustoreBillingHelper, ru.pelraro.cloud.billing.helpers.google.GoogleBillingHelper googleBillingHelper, ru.pelraro.cloud.billing.helpers.huawei.HuaweiBillingHelper huaweiBillingHelper) {
    return Preconditions.checkNotNullFromProvides(instance.providePurchaseInfo(rustoreBillingHelper, googleBillingHelper, huaweiBillingHelper));
  }
}
