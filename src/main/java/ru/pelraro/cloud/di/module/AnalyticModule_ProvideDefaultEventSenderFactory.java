/*
 * Supplies an AnalyticEventSender by calling defaultEventSender() on the held AnalyticModule each
 * time get() runs. Nothing is cached here.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.AnalyticEventSender;

public final class AnalyticModule_ProvideDefaultEventSenderFactory implements Factory<AnalyticEventSender> {
  private final AnalyticModule module;

  private AnalyticModule_ProvideDefaultEventSenderFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public AnalyticEventSender get() {
    return provideDefaultEventSender(module);
  }

  public static AnalyticEventSender provideDefaultEventSender(AnalyticModule instance) {
    // checkNotNullFromProvides throws if the module returns null, so this never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.defaultEventSender());
  }
}
