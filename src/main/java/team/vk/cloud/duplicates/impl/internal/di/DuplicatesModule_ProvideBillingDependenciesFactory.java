package team.vk.cloud.duplicates.impl.internal.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.duplicates.impl.api.DuplicatesBillingDependencies;
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies;

/**
 * Builds the billing dependencies from DuplicatesDependencies; every get() resolves the
 * dependencies provider and calls the module again, so this class holds no instance.
 */
public final class DuplicatesModule_ProvideBillingDependenciesFactory implements Factory<DuplicatesBillingDependencies> {
  private final DuplicatesModule module;

  private final Provider<DuplicatesDependencies> dependenciesProvider;

  private DuplicatesModule_ProvideBillingDependenciesFactory(DuplicatesModule module,
      Provider<DuplicatesDependencies> dependenciesProvider) {
    this.module = module;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public DuplicatesBillingDependencies get() {
    return provideBillingDependencies(module, dependenciesProvider.get());
  }

  public static DuplicatesBillingDependencies provideBillingDependencies(
      DuplicatesModule instance, DuplicatesDependencies dependencies) {
    // The module must not return null: checkNotNullFromProvides throws NullPointerException on it.
    return Preconditions.checkNotNullFromProvides(instance.provideBillingDependencies(dependencies));
  }
}
