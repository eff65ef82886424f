package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsModule_ProvideSharingUtilFactory implements Factory<ru.pelraro.cloud.utils.SharingUtil> {
  private final ru.pelraro.cloud.di.module.UtilsModule module;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider;

  private UtilsModule_ProvideSharingUtilFactory(ru.pelraro.cloud.di.module.UtilsModule module, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<team.vk.sharing.api.analytics.SharingAnalytics> sharingAnalyticsProvider) {
    this.module = module;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
  }

  @Override
  public ru.pelraro.cloud.utils.SharingUtil get() {
    return provideSharingUtil(module, coroutineDispatcherProvider.get(), sharingAnalyticsProvider.get());
  }

  public static ru.pelraro.cloud.utils.SharingUtil provideSharingUtil(ru.pelraro.cloud.di.module.UtilsModule instance, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, team.vk.sharing.api.analytics.SharingAnalytics sharingAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharingUtil(coroutineDispatcher, sharingAnalytics));
  }
}
