package ru.pelraro.cloud.quota.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuotaUpdateModule_ProvideQuotaUpdateDelegateFactory implements Factory<ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate> {
  private final ru.pelraro.cloud.quota.di.QuotaUpdateModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.util.SystemUptimeProvider> systemUptimeProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaConfigProvider> quotaConfigProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics> quotaUpdateTechAnalyticsProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.quota.interactor.QuotaInteractor> quotaInteractorProvider;

  private QuotaUpdateModule_ProvideQuotaUpdateDelegateFactory(ru.pelraro.cloud.quota.di.QuotaUpdateModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.OverquotaHelper> overquotaHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController> overquotaPipelineControllerProvider, dagger.internal.Provider<ru.pelraro.cloud.quota.util.SystemUptimeProvider> systemUptimeProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaConfigProvider> quotaConfigProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics> quotaUpdateTechAnalyticsProvider, dagger.internal.Provider<ru.pelraro.cloud.quota.interactor.QuotaInteractor> quotaInteractorProvider) {
    this.module = module;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.providerProvider = providerProvider;
    this.overquotaHelperProvider = overquotaHelperProvider;
    this.overquotaPipelineControllerProvider = overquotaPipelineControllerProvider;
    this.systemUptimeProviderProvider = systemUptimeProviderProvider;
    this.quotaConfigProviderProvider = quotaConfigProviderProvider;
    this.quotaUpdateTechAnalyticsProvider = quotaUpdateTechAnalyticsProvider;
    this.quotaInteractorProvider = quotaInteractorProvider;
  }

  @Override
  public ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate get() {
    return provideQuotaUpdateDelegate(module, coroutineScopeProvider.get(), providerProvider.get(), overquotaHelperProvider.get(), overquotaPipelineControllerProvider.get(), systemUptimeProviderProvider.get(), quotaConfigProviderProvider.get(), quotaUpdateTechAnalyticsProvider.get(), quotaInteractorProvider.get());
  }

  public static ru.pelraro.cloud.quota.delegate.QuotaUpdateDelegate provideQuotaUpdateDelegate(ru.pelraro.cloud.quota.di.QuotaUpdateModule instance, kotlinx.coroutines.CoroutineScope coroutineScope, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider, ru.pelraro.cloud.overquota.OverquotaHelper overquotaHelper, ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController overquotaPipelineController, ru.pelraro.cloud.quota.util.SystemUptimeProvider systemUptimeProvider, ru.pelraro.cloud.quota.delegate.QuotaConfigProvider quotaConfigProvider, ru.pelraro.cloud.quota.delegate.QuotaUpdateTechAnalytics quotaUpdateTechAnalytics, ru.pelraro.cloud.quota.interactor.QuotaInteractor quotaInteractor) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuotaUpdateDelegate(coroutineScope, provider, overquotaHelper, overquotaPipelineController, systemUptimeProvider, quotaConfigProvider, quotaUpdateTechAnalytics, quotaInteractor));
  }
}
