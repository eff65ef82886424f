/*
 * Supplies a ThresholdProvider from InitMonitoringModule.createThresholdProvider, given the
 * remote-parameters provider taken from the graph. get() resolves that one input and delegates to
 * the static method, which throws NullPointerException if the module returns null.
 */
package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.library.utils.init.ThresholdProvider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class InitMonitoringModule_ProvideThresholdProviderFactory implements Factory<ThresholdProvider> {
  private final InitMonitoringModule module;

  /**
   * Holds the provider of a provider. Its get() returns the inner provider, which is passed on
   * unresolved.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private InitMonitoringModule_ProvideThresholdProviderFactory(InitMonitoringModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public ThresholdProvider get() {
    return provideThresholdProvider(module, remoteParamsProvider.get());
  }

  public static ThresholdProvider provideThresholdProvider(InitMonitoringModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    // Called anew on every get(), so repeated requests get separate ThresholdProvider objects
    // unless the graph caches this factory.
    return Preconditions.checkNotNullFromProvides(instance.createThresholdProvider(remoteParamsProvider));
  }
}
