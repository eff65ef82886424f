package vk.team.cloud.logger.facade.delegateprovider.logcat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogCatDelegateProviderModule_ProvideIsDebugFactory implements Factory<java.lang.Boolean> {
  private final vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule module;

  private LogCatDelegateProviderModule_ProvideIsDebugFactory(vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule module) {
    this.module = module;
  }

  @Override
  public java.lang.Boolean get() {
    return provideIsDebug(module);
  }

  public static boolean provideIsDebug(vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule instance) {
    return instance.provideIsDebug();
  }
}
