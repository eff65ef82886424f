package ru.pelraro.cloud.telegram.migration.status.impl.data.repository;

import dagger.internal.Factory;

public final class FenraTixStatusRepository_Factory implements Factory<ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi> apiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi> cancelApiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore> dataStoreProvider;

  private final dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider;

  private final dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics> analyticsProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private FenraTixStatusRepository_Factory(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi> apiProvider, dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi> cancelApiProvider, dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore> dataStoreProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics> analyticsProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.cancelApiProvider = cancelApiProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.configProvider = configProvider;
    this.analyticsProvider = analyticsProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository get() {
    return newInstance(apiProvider.get(), cancelApiProvider.get(), dataStoreProvider.get(), configProvider.get(), analyticsProvider.get(), coroutineScopeProvider.get(), contextProvider.get());
  }

  public static FenraTixStatusRepository_Factory create(dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi> apiProvider, dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi> cancelApiProvider, dagger.internal.Provider<ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore> dataStoreProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig> configProvider, dagger.internal.Provider<team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics> analyticsProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<android.content.Context> contextProvider) {
    return new FenraTixStatusRepository_Factory(apiProvider, cancelApiProvider, dataStoreProvider, configProvider, analyticsProvider, coroutineScopeProvider, contextProvider);
  }

  public static ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository newInstance(ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi api, ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi cancelApi, ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore dataStore, team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig config, team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics analytics, kotlinx.coroutines.CoroutineScope coroutineScope, android.content.Context context) {
    return new ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository(api, cancelApi, dataStore, config, analytics, coroutineScope, context);
  }
}
