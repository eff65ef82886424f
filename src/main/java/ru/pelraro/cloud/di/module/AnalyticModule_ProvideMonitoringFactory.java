/*
 * Supplies Monitoring by asking the held AnalyticModule each time get() is called. This factory
 * keeps no instance of its own.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.analytics.Monitoring;

public final class AnalyticModule_ProvideMonitoringFactory implements Factory<Monitoring> {
  private final AnalyticModule module;

  private AnalyticModule_ProvideMonitoringFactory(AnalyticModule module) {
    this.module = module;
  }

  @Override
  public Monitoring get() {
    return provideMonitoring(module);
  }

  public static Monitoring provideMonitoring(AnalyticModule instance) {
    // Throws through checkNotNullFromProvides when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideMonitoring());
  }
}
