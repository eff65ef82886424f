/*
 * Combines three project providers, for mount points, the remote params accessor and preferences,
 * into one provider of SynolioDependencies through SynolioModule.synolioDependenciesProvider. get
 * unwraps only the outer javax layer of each field, so the three inner providers go to the module
 * as they are. A null result from the module throws.
 */
package ru.pelraro.cloud.di.module.synolio;

import synolio.SynolioDependencies;
import synolio.SynolioMountPoints;
import synolio.SynolioRemoteParamsAccessor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.cloud.utils.Preferences;

import team.vk.cloud.core.arch.provider.Provider;

/**
 * Produces a project Provider of SynolioDependencies, not the dependencies themselves, so the
 * inner providers are only resolved when the module's code calls them.
 */
public final class SynolioModule_ProvidesSynolioDependenciesProviderFactory implements Factory<Provider<SynolioDependencies>> {
  private final SynolioModule module;

  /**
   * All three fields have the same two-level shape. A javax Provider is asked on each get and
   * yields the project Provider that is passed on.
   */
  private final javax.inject.Provider<Provider<SynolioMountPoints>> mountPointsProvider;

  private final javax.inject.Provider<Provider<SynolioRemoteParamsAccessor>> remoteParamsAccessorProvider;

  private final javax.inject.Provider<Provider<Preferences>> preferencesProvider;

  public SynolioModule_ProvidesSynolioDependenciesProviderFactory(SynolioModule module,
      javax.inject.Provider<Provider<SynolioMountPoints>> mountPointsProvider,
      javax.inject.Provider<Provider<SynolioRemoteParamsAccessor>> remoteParamsAccessorProvider,
      javax.inject.Provider<Provider<Preferences>> preferencesProvider) {
    this.module = module;
    this.mountPointsProvider = mountPointsProvider;
    this.remoteParamsAccessorProvider = remoteParamsAccessorProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public Provider<SynolioDependencies> get() {
    return providesSynolioDependenciesProvider(module, mountPointsProvider.get(), remoteParamsAccessorProvider.get(), preferencesProvider.get());
  }

  public static Provider<SynolioDependencies> providesSynolioDependenciesProvider(
      SynolioModule instance, Provider<SynolioMountPoints> mountPointsProvider,
      Provider<SynolioRemoteParamsAccessor> remoteParamsAccessorProvider,
      Provider<Preferences> preferencesProvider) {
    // A null from the module fails here with an exception rather than entering the graph as a
    // missing dependency.
    return Preconditions.checkNotNullFromProvides(instance.synolioDependenciesProvider(mountPointsProvider, remoteParamsAccessorProvider, preferencesProvider));
  }
}
