package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AnalyticModule_ProvideEventSenderFactory implements Factory<ru.pelraro.cloud.analytics.AnalyticEventSender> {
  private final ru.pelraro.cloud.di.module.AnalyticModule module;

  private AnalyticModule_ProvideEventSenderFactory(ru.pelraro.cloud.di.module.AnalyticModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.analytics.AnalyticEventSender get() {
    return provideEventSender(module);
  }

  public static ru.pelraro.cloud.analytics.AnalyticEventSender provideEventSender(ru.pelraro.cloud.di.module.AnalyticModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventSender());
  }
}
