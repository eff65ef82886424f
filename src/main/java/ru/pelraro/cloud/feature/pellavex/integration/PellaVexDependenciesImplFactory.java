/*
 * Supplies PellaVexDependenciesImpl to Dagger from two project-level providers, one for
 * RemoteParams and one for Preferences. get() takes each wrapper from its Dagger provider and
 * passes the pair, in that order, to the static method. That method forwards them to create and
 * fails with NullPointerException on a null result.
 */
package ru.pelraro.cloud.feature.pellavex.integration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * Creates the banner dependencies through the singleton PellaVexDependenciesFactory, not a
 * module instance.
 */
public final class PellaVexDependenciesImplFactory implements Factory<PellaVexDependenciesImpl> {
  /**
   * Both fields hold Dagger providers of wrapper providers. Only the wrappers reach create, so
   * this factory never reads RemoteParams or Preferences itself.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider;

  private PellaVexDependenciesImplFactory(
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider,
      Provider<team.vk.cloud.core.arch.provider.Provider<Preferences>> preferencesProvider) {
    this.remoteParamsProvider = remoteParamsProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PellaVexDependenciesImpl get() {
    return providePellaVexDependenciesImpl(remoteParamsProvider.get(), preferencesProvider.get());
  }

  public static PellaVexDependenciesImpl providePellaVexDependenciesImpl(
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider,
      team.vk.cloud.core.arch.provider.Provider<Preferences> preferencesProvider) {
    return Preconditions.checkNotNullFromProvides(PellaVexDependenciesFactory.Companion.create(remoteParamsProvider, preferencesProvider));
  }
}
