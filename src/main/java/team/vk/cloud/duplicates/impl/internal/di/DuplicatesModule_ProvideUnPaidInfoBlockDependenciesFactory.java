package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;
import team.vk.cloud.duplicates.impl.api.infoblock.DuplicatesUnPaidInfoBlockDependencies;

/**
 * Dagger factory for the unpaid info block dependencies. The whole value comes from
 * DuplicatesDependencies through the module, with nothing cached here.
 */
public final class DuplicatesModule_ProvideUnPaidInfoBlockDependenciesFactory implements Factory<DuplicatesUnPaidInfoBlockDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideUnPaidInfoBlockDependenciesFactory(
      DuplicatesModule module, Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesUnPaidInfoBlockDependencies get() {
    // Both get() and the static method end in the same module call, so any change to how the value
    // is built belongs in DuplicatesModule.
    return provideUnPaidInfoBlockDependencies(module, dependenciesProvider.get());
  }

  /**
   * Callable without a factory instance. Both arguments must be non-null because the module method
   * is invoked on the instance.
   */
  public static DuplicatesUnPaidInfoBlockDependencies provideUnPaidInfoBlockDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The non-null contract is enforced here, so the module method must never return null for this
    // binding.
    return Preconditions.checkNotNullFromProvides(instance.provideUnPaidInfoBlockDependencies(dependencies));
  }
}
