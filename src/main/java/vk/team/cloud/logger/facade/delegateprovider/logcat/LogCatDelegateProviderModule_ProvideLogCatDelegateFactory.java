package vk.team.cloud.logger.facade.delegateprovider.logcat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LogCatDelegateProviderModule_ProvideLogCatDelegateFactory implements Factory<vk.team.cloud.logger.LogDelegate> {
  private final vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule module;

  private final dagger.internal.Provider<java.lang.Boolean> booleanProvider;

  private LogCatDelegateProviderModule_ProvideLogCatDelegateFactory(vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule module, dagger.internal.Provider<java.lang.Boolean> booleanProvider) {
    this.module = module;
    this.booleanProvider = booleanProvider;
  }

  @Override
  public vk.team.cloud.logger.LogDelegate get() {
    return provideLogCatDelegate(module, booleanProvider.get());
  }

  public static vk.team.cloud.logger.LogDelegate provideLogCatDelegate(vk.team.cloud.logger.facade.delegateprovider.logcat.LogCatDelegateProviderModule instance, boolean isDebug) {
    return Preconditions.checkNotNullFromProvides(instance.provideLogCatDelegate(isDebug));
  }
}
