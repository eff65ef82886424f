package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushAnalyticsModule_ProvidePushAnalyticsRepositoryFactory implements Factory<ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushService> pushServiceProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider;

  private PushAnalyticsModule_ProvidePushAnalyticsRepositoryFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineScope> coroutineScopeProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushService> pushServiceProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> ioDispatcherProvider) {
    this.ioDispatcherProvider = ioDispatcherProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.pushServiceProvider = pushServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository get() {
    return providePushAnalyticsRepository(coroutineScopeProvider.get(), pushServiceProvider.get(), ioDispatcherProvider.get());
  }

  public static ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository providePushAnalyticsRepository(kotlinx.coroutines.CoroutineScope coroutineScope, ru.pelraro.cloud.pushes.analytics.PushService pushService, kotlinx.coroutines.CoroutineDispatcher ioDispatcher) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.push.PushAnalyticsModule.INSTANCE.providePushAnalyticsRepository(coroutineScope, pushService, ioDispatcher));
  }
}
