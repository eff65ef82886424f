package ru.pelraro.cloud.di.module.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PushAnalyticsModule_ProvidePushAnalyticSenderFactory implements Factory<ru.pelraro.cloud.pushes.PushAnalyticSender> {
  private final dagger.internal.Provider<ru.pelraro.cloud.analytics.AnalyticEventSender> analyticEventSenderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository> pushAnalyticsRepositoryProvider;

  private PushAnalyticsModule_ProvidePushAnalyticSenderFactory(dagger.internal.Provider<ru.pelraro.cloud.analytics.AnalyticEventSender> analyticEventSenderProvider, dagger.internal.Provider<ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository> pushAnalyticsRepositoryProvider) {
    this.analyticEventSenderProvider = analyticEventSenderProvider;
    this.pushAnalyticsRepositoryProvider = pushAnalyticsRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.pushes.PushAnalyticSender get() {
    return providePushAnalyticSender(analyticEventSenderProvider.get(), pushAnalyticsRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.pushes.PushAnalyticSender providePushAnalyticSender(ru.pelraro.cloud.analytics.AnalyticEventSender analyticEventSender, ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository pushAnalyticsRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.push.PushAnalyticsModule.INSTANCE.providePushAnalyticSender(analyticEventSender, pushAnalyticsRepository));
  }
}
