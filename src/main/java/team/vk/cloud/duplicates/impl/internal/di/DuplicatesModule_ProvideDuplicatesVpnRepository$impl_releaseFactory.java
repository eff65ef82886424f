/*
 * Supplies a DuplicatesVpnRepository by asking DuplicatesModule.provideVpnRepository to build it
 * from a DuplicatesDependencies taken from the provider at call time; a null result becomes a
 * NullPointerException instead of reaching the caller.
 */
package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository;

public final class DuplicatesModule_ProvideDuplicatesVpnRepository$impl_releaseFactory implements Factory<DuplicatesVpnRepository> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideDuplicatesVpnRepository$impl_releaseFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesVpnRepository get() {
    // Each call resolves the dependencies again and calls the module again, because this factory
    // keeps no instance of its own.
    return provideDuplicatesVpnRepository$impl_release(module, dependenciesProvider.get());
  }

  public static DuplicatesVpnRepository provideDuplicatesVpnRepository$impl_release(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(instance.provideVpnRepository(dependencies));
  }
}
