package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideUserQuotaRepositoryFactory implements Factory<ru.pelraro.cloud.quota.repository.UserQuotaRepository> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.api.UserQuotaApi> userQuotaApiProvider;

  private QuotaUpdateModule_ProvideUserQuotaRepositoryFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module, dagger.internal.Provider<ru.pelraro.cloud.quota.api.UserQuotaApi> userQuotaApiProvider) {
    this.module = module;
    this.userQuotaApiProvider = userQuotaApiProvider;
  }

  @Override
  public ru.pelraro.cloud.quota.repository.UserQuotaRepository get() {
    return provideUserQuotaRepository(module, userQuotaApiProvider.get());
  }

  public static ru.pelraro.cloud.quota.repository.UserQuotaRepository provideUserQuotaRepository(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance, ru.pelraro.cloud.quota.api.UserQuotaApi userQuotaApi) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserQuotaRepository(userQuotaApi));
  }
}
