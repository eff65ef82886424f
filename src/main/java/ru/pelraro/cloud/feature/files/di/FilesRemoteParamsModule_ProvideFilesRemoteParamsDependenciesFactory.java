package ru.pelraro.cloud.feature.files.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilesRemoteParamsModule_ProvideFilesRemoteParamsDependenciesFactory implements Factory<team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider;

  private FilesRemoteParamsModule_ProvideFilesRemoteParamsDependenciesFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> remoteParamsProviderProvider) {
    this.remoteParamsProviderProvider = remoteParamsProviderProvider;
  }

  @Override
  public team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies get() {
    return provideFilesRemoteParamsDependencies(remoteParamsProviderProvider.get());
  }

  public static team.vk.cloud.files.impl.common.dependencies.FilesRemoteParamsDependencies provideFilesRemoteParamsDependencies(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.files.di.FilesRemoteParamsModule.INSTANCE.provideFilesRemoteParamsDependencies(remoteParamsProvider));
  }
}
