package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideQuotaEventOnAccountLogoutFactory implements Factory<ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider;

  private QuotaUpdateModule_ProvideQuotaEventOnAccountLogoutFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module, dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> quotaUpdateDelegateProvider) {
    this.module = module;
    this.quotaUpdateDelegateProvider = quotaUpdateDelegateProvider;
  }

  @Override
  public ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout get() {
    return provideQuotaEventOnAccountLogout(module, quotaUpdateDelegateProvider.get());
  }

  public static ru.pelraro.cloud.quota.delegate.QuotaEventOnAccountLogout provideQuotaEventOnAccountLogout(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance, ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate quotaUpdateDelegate) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaEventOnAccountLogout(quotaUpdateDelegate));
  }
}
