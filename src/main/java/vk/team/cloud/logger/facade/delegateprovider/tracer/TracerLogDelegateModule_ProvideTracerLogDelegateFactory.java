package vk.team.cloud.logger.facade.delegateprovider.tracer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TracerLogDelegateModule_ProvideTracerLogDelegateFactory implements Factory<vk.team.cloud.logger.LogDelegate> {
  private final vk.team.cloud.logger.facade.delegateprovider.tracer.TracerLogDelegateModule module;

  private TracerLogDelegateModule_ProvideTracerLogDelegateFactory(vk.team.cloud.logger.facade.delegateprovider.tracer.TracerLogDelegateModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.logger.LogDelegate get() {
    return provideTracerLogDelegate(module);
  }

  public static vk.team.cloud.logger.LogDelegate provideTracerLogDelegate(vk.team.cloud.logger.facade.delegateprovider.tracer.TracerLogDelegateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTracerLogDelegate());
  }
}
