/*
 * Hands out the RemoteParams provider held by the module. get forwards the stored module to the
 * static method, which calls provideRemoteParams and fails through Preconditions if that returns
 * null.
 */
package team.vk.cloud.core.remoteconfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Предоставляет провайдер удаленнных параметров.
 */
public final class RemoteParamsModule_ProvideRemoteParamsProviderFactory implements Factory<Provider<RemoteParams>> {
  /**
   * Set once in the private constructor and read on every get.
   */
  private final RemoteParamsModule module;

  private RemoteParamsModule_ProvideRemoteParamsProviderFactory(RemoteParamsModule module) {
    this.module = module;
  }

  @Override
  public Provider<RemoteParams> get() {
    return provideRemoteParamsProvider(module);
  }

  public static Provider<RemoteParams> provideRemoteParamsProvider(RemoteParamsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParams());
  }
}
