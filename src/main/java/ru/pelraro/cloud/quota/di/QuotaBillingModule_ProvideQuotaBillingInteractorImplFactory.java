package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Factory for the quota billing interactor under its own type.
 */
public final class QuotaBillingModule_ProvideQuotaBillingInteractorImplFactory implements Factory<ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor> {
  private final Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider;

  private QuotaBillingModule_ProvideQuotaBillingInteractorImplFactory(Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider) {
    this.quotaUpdateDelegateProvider = quotaUpdateDelegateProvider;
  }

  @Override
  public ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor get() {
    return provideQuotaBillingInteractorImpl(quotaUpdateDelegateProvider.get());
  }

  public static QuotaBillingModule_ProvideQuotaBillingInteractorImplFactory create(Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider) {
    return new QuotaBillingModule_ProvideQuotaBillingInteractorImplFactory(quotaUpdateDelegateProvider);
  }

  public static ru.pelraro.cloud.quota.interactor.QuotaBillingInteractor provideQuotaBillingInteractorImpl(ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate quotaUpdateDelegate) {
    return Preconditions.checkNotNullFromProvides(QuotaBillingModule.INSTANCE.provideQuotaBillingInteractorImpl(quotaUpdateDelegate));
  }
}
