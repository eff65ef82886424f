package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideSystemUptimeProviderFactory implements Factory<ru.pelraro.cloud.quota.util.SystemUptimeProvider> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private QuotaUpdateModule_ProvideSystemUptimeProviderFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.quota.util.SystemUptimeProvider get() {
    return provideSystemUptimeProvider(module);
  }

  public static ru.pelraro.cloud.quota.util.SystemUptimeProvider provideSystemUptimeProvider(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSystemUptimeProvider());
  }
}
