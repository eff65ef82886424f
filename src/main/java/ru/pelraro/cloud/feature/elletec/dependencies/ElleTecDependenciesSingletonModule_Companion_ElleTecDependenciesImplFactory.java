/*
 * Builds an ElleTecDependenciesImpl for Dagger from a remote-parameters provider and a Retrofit
 * instance. On each call, get() pulls both values from its Dagger providers and hands them to the
 * static method. That method delegates to ElleTecDependenciesFactory.Companion.create and rejects
 * a null result with NullPointerException.
 */
package ru.pelraro.cloud.feature.elletec.dependencies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ElleTecDependenciesSingletonModule_Companion_ElleTecDependenciesImplFactory implements Factory<ElleTecDependenciesImpl> {
  /**
   * The Dagger provider's value is the project's own Provider of RemoteParams. This factory passes
   * that inner provider on and never asks it for RemoteParams itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<Retrofit> retrofitProvider;

  private ElleTecDependenciesSingletonModule_Companion_ElleTecDependenciesImplFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<Retrofit> retrofitProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ElleTecDependenciesImpl get() {
    return elleTecDependenciesImpl(remoteParamsProvider.get(), retrofitProvider.get());
  }

  public static ElleTecDependenciesImpl elleTecDependenciesImpl(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParams, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ElleTecDependenciesFactory.Companion.create(remoteParams, retrofit));
  }
}
