package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DuplicatesModule_ProvideRemoteParamsFactory implements Factory<team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams> {
  private final team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private DuplicatesModule_ProvideRemoteParamsFactory(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.module = module;
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams get() {
    return provideRemoteParams(module, remoteParamsProviderProvider.get());
  }

  public static DuplicatesModule_ProvideRemoteParamsFactory create(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    return new DuplicatesModule_ProvideRemoteParamsFactory(module, remoteParamsProviderProvider);
  }

  public static team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams provideRemoteParams(team.vk.cloud.duplicates.impl.internal.di.DuplicatesModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideRemoteParams(remoteParamsProvider));
  }
}
