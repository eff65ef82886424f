package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaBillingModule_ProvideQuotaBillingInteractorFactory implements Factory<ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor> {
  private final dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider;

  private QuotaBillingModule_ProvideQuotaBillingInteractorFactory(dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider) {
    this.quotaUpdateDelegateProvider = quotaUpdateDelegateProvider;
  }

  @Override
  public ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor get() {
    return provideQuotaBillingInteractor(quotaUpdateDelegateProvider.get());
  }

  public static ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor provideQuotaBillingInteractor(ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate quotaUpdateDelegate) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.quota.di.QuotaBillingModule.INSTANCE.provideQuotaBillingInteractor(quotaUpdateDelegate));
  }
}
