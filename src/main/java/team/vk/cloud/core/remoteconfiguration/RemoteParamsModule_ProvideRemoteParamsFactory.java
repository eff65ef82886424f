package team.vk.cloud.core.remoteconfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteParamsModule_ProvideRemoteParamsFactory implements Factory<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> {
  private final team.vk.cloud.core.remoteconfiguration.RemoteParamsModule module;

  private RemoteParamsModule_ProvideRemoteParamsFactory(team.vk.cloud.core.remoteconfiguration.RemoteParamsModule module) {
    this.module = module;
  }

  @Override
  public team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> get() {
    return provideRemoteParams(module);
  }

  public static team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provideRemoteParams(team.vk.cloud.core.remoteconfiguration.RemoteParamsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParams());
  }
}
